package com.soltelix.itensdaniel;

import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Exemplo que faz o papel do servidor (o substituto do Paper em stubs/): carrega o plugin, da o Cajado do Trovao
 * a um jogador, que clica com o botao direito duas vezes mirando um bloco, e desliga o plugin.
 */
public final class Exemplo {

    public static void main(String[] args) throws Exception {
        // A fresh temporary data folder, so the plugin starts from its default config.
        Server servidor = new Server(Files.createTempDirectory("itensdaniel").toFile());
        JavaPlugin plugin = servidor.loadPlugin();
        System.out.println("Plugin " + plugin.getName() + " ligado.");

        Player jogador = servidor.join("Daniel");
        World mundo = jogador.getWorld();
        // The stone at (0,65,6) is inside the 5-block reach that getTargetBlockExact(5) uses.
        mundo.getBlockAt(0, 65, 6).setType(Material.STONE, false);
        jogador.teleport(new Location(mundo, 0.5, 64, 0.5)); // olhando para o sul, na direcao da pedra

        servidor.dispatchCommand(servidor.getConsoleSender(), "itens dar cajado-do-trovao Daniel");
        System.out.println("/itens dar: " + servidor.getConsoleSender().getMessages());

        // The second click is inside the cajado's cooldown, so a single strike should be listed
        // both times. The action bar shows the recharge.
        for (int clique = 1; clique <= 2; clique++) {
            servidor.getPluginManager().callEvent(new PlayerInteractEvent(jogador, Action.RIGHT_CLICK_BLOCK,
                    jogador.getInventory().getItemInMainHand(), jogador.getTargetBlockExact(5), EquipmentSlot.HAND));
            System.out.println("Clique " + clique + ":");
            for (Entity entidade : mundo.getEntities()) {
                Location onde = entidade.getLocation();
                System.out.printf("  %s em %.1f %.1f %.1f%n", entidade.getClass().getSimpleName(), onde.getX(),
                        onde.getY(), onde.getZ());
            }
            System.out.println("  barra de acao: " + jogador.getActionBars());
        }

        servidor.disablePlugin(plugin);
        System.out.println("Plugin desligado.");
    }
}
