/*
 * Tests passive powers that the plugin applies on scheduler ticks while the item is carried, and
 * checks that losing the item, leaving the server or disabling the plugin undoes them. Time moves
 * forward only through servidor.getScheduler().tick, so each check runs after a tick.
 */
package com.soltelix.itensdaniel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.Levelled;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** Passivos nos timers, e o que sair do servidor e desligar o plugin desfazem. */
class PassivosTest extends ServidorTeste {

    @Test
    void passivosValemComOItemESaemSemEle() {
        // Dirt dropped 5 blocks east of Daniel, at x 0.5, lies within estrela-guia's magnet range
        // of 8, so after the ticks it moves toward lower x.
        Item drop = mundo.dropItemNaturally(new Location(mundo, 5.5, 64, 0.5), new ItemStack(Material.DIRT));
        dar("estrela-guia");
        servidor.getScheduler().tick(20);
        assertEquals(0, jogador.getPotionEffect(PotionEffectType.NIGHT_VISION).amplifier());
        assertTrue(jogador.getAllowFlight());
        Levelled luz = (Levelled) mundo.getBlockAt(0, 64, 0).getBlockData();
        assertEquals(Material.LIGHT, luz.getMaterial());
        assertEquals(15, luz.getLevel());
        assertTrue(drop.getVelocity().getX() < 0); // puxado para o jogador

        // Flying is switched on first so the test can show that losing the item also ends the
        // flight in progress, not only the permission to fly.
        jogador.setFlying(true);
        jogador.getInventory().setItem(0, null);
        servidor.getScheduler().tick(20);
        assertFalse(jogador.getAllowFlight());
        assertFalse(jogador.isFlying());
        assertEquals(Material.AIR, tipo(0, 64, 0));
    }

    @Test
    void vooDoCriativoNaoETirado() {
        dar("estrela-guia");
        servidor.getScheduler().tick(1);
        // The player is in creative before the item is removed, so the plugin must leave the
        // flight permission that creative grants.
        jogador.setGameMode(GameMode.CREATIVE);
        jogador.getInventory().setItem(0, null);
        servidor.getScheduler().tick(20);
        assertTrue(jogador.getAllowFlight());
    }

    @Test
    void sairEDesligarDesfazemCooldownVooELuz() {
        bloco(0, 65, 6, Material.STONE);
        dar("cajado-do-trovao");
        clicar(Action.RIGHT_CLICK_BLOCK);
        jogador.getInventory().setItem(0, null);
        dar("estrela-guia");
        Player outro = servidor.join("Outro");
        outro.teleport(new Location(mundo, 5.5, 64, 0.5));
        // A second carrier, at (5,64,0), still holds light and flight after Daniel quits, so that
        // disabling the plugin can be shown to undo them for everyone online.
        comando("itens dar estrela-guia Outro");
        servidor.getScheduler().tick(1);
        assertEquals(Material.LIGHT, tipo(0, 64, 0));

        servidor.quit(jogador);
        assertEquals(0, plugin.getCooldowns().restanteMillis(jogador, "cajado-do-trovao"));
        assertEquals(Material.AIR, tipo(0, 64, 0));

        assertTrue(outro.getAllowFlight());
        servidor.disablePlugin(plugin);
        assertFalse(outro.getAllowFlight());
        assertEquals(Material.AIR, tipo(5, 64, 0));
    }
}
