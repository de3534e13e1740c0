/*
 * Tests active powers set off by right clicks, left clicks, block breaking and combat, mostly by
 * dispatching PlayerInteractEvent through ServidorTeste.clicar while Daniel stands at (0.5,64,0.5)
 * facing south (+z). Protecao plays the part of a separate protection plugin. It lets the tests
 * show that powers respect cancelled clicks and vetoed block breaks. Blocks placed in front of
 * Daniel serve as targets, and results are read from entities, blocks, health, velocity and action
 * bars.
 */
package com.soltelix.itensdaniel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

/** Poderes de clique direito, de clique esquerdo, de mineracao e de combate. */
class PoderesTest extends ServidorTeste {

    /** Outro plugin, de protecao, que veta a quebra de um bloco e os cliques nele. */
    public record Protecao(Block protegido) implements Listener {
        /**
         * Cancels the break only for the one protected location, so nearby blocks in the same
         * action are still broken.
         */
        @EventHandler
        public void onQuebrar(BlockBreakEvent evento) {
            if (evento.getBlock().getLocation().equals(protegido.getLocation())) evento.setCancelled(true);
        }

        /**
         * LOW priority runs before NORMAL and later handlers, so the click is already cancelled
         * when those handlers see it.
         */
        @EventHandler(priority = EventPriority.LOW)
        public void onClicar(PlayerInteractEvent evento) {
            Block bloco = evento.getClickedBlock();
            if (bloco != null && bloco.getLocation().equals(protegido.getLocation())) evento.setCancelled(true);
        }
    }

    @Test
    void raioCaiNoBlocoMiradoECooldownBloqueia() {
        bloco(0, 65, 6, Material.STONE);
        dar("cajado-do-trovao");
        clicar(Action.RIGHT_CLICK_BLOCK);
        // The second click falls inside the cooldown, so only one strike exists and the action bar
        // reports the wait.
        clicar(Action.RIGHT_CLICK_BLOCK);
        List<LightningStrike> raios = entidades(LightningStrike.class);
        assertEquals(1, raios.size());
        // The strike lands at the centre of the aimed block in x and z, (0,65,6) plus 0.5, at the
        // block's own height.
        assertEquals(new Location(mundo, 0.5, 65, 6.5), raios.get(0).getLocation());
        assertTrue(jogador.getActionBars().get(0).startsWith("Cajado do Trovao recarregando: "));
    }

    @Test
    void teleporteVaiAoBlocoMiradoOuRecusa() {
        dar("olho-do-vazio");
        // Nothing lies within 30 blocks in front, so the first click is refused.
        clicar(Action.RIGHT_CLICK_AIR);
        bloco(0, 65, 20, Material.STONE);
        // Stone from y 65 to 70 at z 20 fills the aimed column, so there is no room to appear and
        // Daniel stays at spawn.
        for (int y = 66; y <= 70; y++) bloco(0, y, 20, Material.STONE);
        clicar(Action.RIGHT_CLICK_AIR);
        assertEquals(List.of("Mire em um bloco dentro de 30 blocos.", "Nao ha espaco para aparecer ali."),
                jogador.getActionBars());
        assertEquals(new Location(mundo, 0.5, 64, 0.5), jogador.getLocation());

        // Clearing y 70 opens room, and Daniel lands at y 70 over the column, centred on the block
        // at x 0.5 and z 20.5.
        bloco(0, 70, 20, Material.AIR);
        clicar(Action.RIGHT_CLICK_AIR);
        assertEquals(new Location(mundo, 0.5, 70, 20.5), jogador.getLocation());
    }

    @Test
    void bolaDeFogoSaiComPotenciaEFogoDoConfig() {
        dar("cetro-de-fogo");
        clicar(Action.RIGHT_CLICK_AIR);
        Fireball bola = entidades(Fireball.class).get(0);
        assertEquals(2.0f, bola.getYield());
        assertFalse(bola.isIncendiary());
        // Facing south, the whole speed is along +z; the yield and fire settings come from
        // cetro-de-fogo's config.
        assertEquals(1.5, bola.getVelocity().getZ(), 1e-9);
    }

    @Test
    void curaCuraOuRecusaComVidaCheia() {
        dar("lagrima-da-cura");
        clicar(Action.RIGHT_CLICK_AIR);
        assertEquals(List.of("Sua vida ja esta cheia."), jogador.getActionBars());
        jogador.setHealth(10);
        bloco(0, 65, 2, Material.STONE);
        // The stone at (0,65,2) is what Daniel aims at, so Protecao cancels the right click and
        // health stays at 10, which shows the heal respects the veto.
        servidor.getPluginManager().registerEvents(new Protecao(mundo.getBlockAt(0, 65, 2)), plugin);
        clicar(Action.RIGHT_CLICK_BLOCK);
        assertEquals(10, jogador.getHealth());
        bloco(0, 65, 2, Material.AIR);
        clicar(Action.RIGHT_CLICK_AIR);
        // With the block gone the click hits air and heals 6, taking health from 10 to 16.
        assertEquals(16, jogador.getHealth());
    }

    @Test
    void impulsoLancaParaFrenteComQuedaLenta() {
        dar("pena-do-vento");
        clicar(Action.RIGHT_CLICK_AIR);
        Vector velocidade = jogador.getVelocity();
        // The push is forward along +z at 1.8, with a lift of 0.35 in y.
        assertEquals(1.8, velocidade.getZ(), 1e-9);
        assertEquals(0.35, velocidade.getY(), 1e-9);
        assertEquals(0, jogador.getPotionEffect(PotionEffectType.SLOW_FALLING).amplifier());
    }

    @Test
    void semPermissaoDeUsoNenhumPoderDispara() {
        // Denies itens.use through a permission attachment. Neither the lightning nor the
        // unbreakable-block breaking may fire, and only one refusal action bar is expected across
        // the two attempts.
        jogador.addAttachment(plugin, "itens.use", false);
        bloco(0, 65, 2, Material.BEDROCK);
        dar("cajado-do-trovao");
        clicar(Action.RIGHT_CLICK_BLOCK);
        jogador.getInventory().setItem(0, null);
        dar("picareta-ancestral");
        clicar(Action.LEFT_CLICK_BLOCK);
        assertEquals(List.of("Sem permissao para usar itens especiais."), jogador.getActionBars());
        assertEquals(List.of(), entidades(LightningStrike.class));
        assertEquals(Material.BEDROCK, tipo(0, 65, 2));
    }

    @Test
    void quebraIndestrutivelDerrubaOBloco() {
        bloco(0, 65, 2, Material.BEDROCK);
        dar("picareta-ancestral");
        clicar(Action.LEFT_CLICK_BLOCK);
        // Bedrock, unbreakable in normal play, is removed by a left click and drops as an item.
        assertEquals(Material.AIR, tipo(0, 65, 2));
        assertEquals(List.of(Material.BEDROCK), drops());
    }

    @Test
    void quebraIndestrutivelPoupaProtegidosVetadosENaoDropaNoCriativo() {
        dar("picareta-ancestral");
        bloco(0, 65, 2, Material.BARRIER);
        // A barrier survives the left click, so not every unbreakable block is taken.
        clicar(Action.LEFT_CLICK_BLOCK);
        assertEquals(Material.BARRIER, tipo(0, 65, 2));

        jogador.setGameMode(GameMode.CREATIVE);
        bloco(0, 65, 2, Material.BEDROCK);
        clicar(Action.LEFT_CLICK_BLOCK);
        assertEquals(Material.AIR, tipo(0, 65, 2));

        jogador.setGameMode(GameMode.SURVIVAL);
        bloco(0, 65, 2, Material.BEDROCK);
        // Protecao vetoes the break, so the bedrock stays.
        servidor.getPluginManager().registerEvents(new Protecao(mundo.getBlockAt(0, 65, 2)), plugin);
        clicar(Action.LEFT_CLICK_BLOCK);
        assertEquals(Material.BEDROCK, tipo(0, 65, 2));
        assertEquals(List.of(), drops());
    }

    @Test
    void areaEFusaoMineramOPlanoMiradoEPoupamOVetado() {
        // Pitch 90 looks straight down, so the plane to mine is the horizontal 3x3 layer at y 63
        // around the broken block.
        jogador.teleport(new Location(mundo, 0.5, 64, 0.5, 0, 90)); // olhando para baixo
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) bloco(x, 63, z, Material.COBBLESTONE);
        }
        bloco(0, 63, 0, Material.STONE);
        bloco(1, 63, 0, Material.IRON_ORE);
        bloco(-1, 63, -1, Material.BEDROCK);
        bloco(0, 62, 0, Material.STONE); // fora do plano
        // Of the nine blocks in the plane, bedrock at (-1,63,-1) and the protected block at
        // (1,63,1) must survive, which leaves seven to break.
        servidor.getPluginManager().registerEvents(new Protecao(mundo.getBlockAt(1, 63, 1)), plugin);
        dar("picareta-ancestral");

        assertTrue(jogador.breakBlock(mundo.getBlockAt(0, 63, 0)));
        assertEquals(Material.AIR, tipo(0, 63, 0));
        assertEquals(Material.AIR, tipo(1, 63, 0));
        assertEquals(Material.AIR, tipo(-1, 63, 1));
        assertEquals(Material.BEDROCK, tipo(-1, 63, -1));
        assertEquals(Material.COBBLESTONE, tipo(1, 63, 1));
        assertEquals(Material.STONE, tipo(0, 62, 0));
        // Worked numbers: seven blocks break. The iron ore smelts to 1 iron ingot, and the centre
        // stone plus the five remaining cobblestones give 6 stone, so there are 7 drops. The block
        // below the plane at y 62 is untouched.
        assertEquals(1, Collections.frequency(drops(), Material.IRON_INGOT));
        assertEquals(6, Collections.frequency(drops(), Material.STONE));
        assertEquals(7, drops().size());
    }

    @Test
    void combateRoubaVidaCongelaEEmpurra() {
        Player vitima = servidor.join("Vitima");
        vitima.teleport(new Location(mundo, 3.5, 64, 0.5));
        dar("espada-vampira");
        jogador.setHealth(10);
        servidor.getPluginManager().callEvent(new EntityDamageByEntityEvent(jogador, vitima, 8));
        // A hit of 8 takes Daniel from 10 to 12 health, and the victim gets Slowness at amplifier
        // 1 for 60 ticks.
        assertEquals(12, jogador.getHealth());
        assertEquals(new PotionEffect(PotionEffectType.SLOWNESS, 60, 1), vitima.getPotionEffect(PotionEffectType.SLOWNESS));

        comando("itens dar peitoral-repulsor Vitima");
        // Armor order is boots, leggings, chestplate, helmet, so index 2 puts the delivered
        // peitoral-repulsor in the chest slot.
        vitima.getInventory().setArmorContents(new ItemStack[] {null, null, vitima.getInventory().getItem(0), null});
        vitima.getInventory().setItem(0, null);
        servidor.getPluginManager().callEvent(new EntityDamageByEntityEvent(jogador, vitima, 1));
        // The victim stands at +x, so the chestplate pushes Daniel toward -x at 1.5 and up at 0.4.
        assertEquals(-1.5, jogador.getVelocity().getX(), 1e-9);
        assertEquals(0.4, jogador.getVelocity().getY(), 1e-9);
    }

    @Test
    void bolaDeFogoSoQuebraBlocosQuandoOConfigDeixa() throws Exception {
        dar("cetro-de-fogo");
        clicar(Action.RIGHT_CLICK_AIR);
        // The default fire staff does not allow block damage, so its explosion list ends up empty.
        assertTrue(explodir(entidades(Fireball.class).get(0)).isEmpty());

        recarregar("itens:\n  bola: {material: FIRE_CHARGE, poderes: [{tipo: BOLA_DE_FOGO, quebra-blocos: true}]}\n");
        jogador.getInventory().setItem(0, null);
        dar("bola");
        clicar(Action.RIGHT_CLICK_AIR);
        // The new item turns on quebra-blocos, so the one block is kept. Its fireball is the
        // second Fireball entity, because the first one is still in the world.
        assertEquals(1, explodir(entidades(Fireball.class).get(1)).size());
    }

    private List<Block> explodir(Fireball bola) {
        // Builds an explosion of a single block and returns the list after every listener has run,
        // so the size shows what the plugin let through.
        EntityExplodeEvent explosao = new EntityExplodeEvent(bola, List.of(mundo.getBlockAt(0, 63, 0)));
        servidor.getPluginManager().callEvent(explosao);
        return explosao.blockList();
    }
}
