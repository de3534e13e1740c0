/*
 * Base class for the plugin tests. Before each test it builds a new server in a temporary folder,
 * loads the plugin and joins the player Daniel. Its helpers send console commands, simulate clicks
 * with the main-hand item, place and read blocks, list entities and drops, and rewrite config.yml
 * before a reload. Tests share no state, because every field is replaced in ligar.
 */
package com.soltelix.itensdaniel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Liga o plugin no servidor substituto de stubs/, como o Paper faria, com o jogador Daniel online. */
abstract class ServidorTeste {

    /**
     * JUnit gives each test a fresh temporary folder, so configs written by recarregar do not leak
     * into other tests.
     */
    @TempDir
    File pasta;
    Server servidor;
    ItensDanielPlugin plugin;
    Player jogador;
    World mundo;

    @BeforeEach
    void ligar() {
        servidor = new Server(pasta);
        plugin = (ItensDanielPlugin) servidor.loadPlugin();
        jogador = servidor.join("Daniel");
        mundo = jogador.getWorld();
    }

    void comando(String linha) {
        servidor.dispatchCommand(servidor.getConsoleSender(), linha);
    }

    /** Da o item ao Daniel pelo console; num inventario vazio ele vai para a mao principal. */
    void dar(String id) {
        comando("itens dar " + id + " Daniel");
    }

    void clicar(Action acao) {
        // Uses the current main-hand item and the block aimed at within 5 blocks, so the event
        // matches what was given and where the player looks.
        servidor.getPluginManager().callEvent(new PlayerInteractEvent(jogador, acao,
                jogador.getInventory().getItemInMainHand(), jogador.getTargetBlockExact(5), EquipmentSlot.HAND));
    }

    void bloco(int x, int y, int z, Material tipo) {
        mundo.getBlockAt(x, y, z).setType(tipo, false);
    }

    Material tipo(int x, int y, int z) {
        return mundo.getBlockAt(x, y, z).getType();
    }

    <T extends Entity> List<T> entidades(Class<T> tipo) {
        // Keeps only entities of the requested class, cast to it.
        return mundo.getEntities().stream().filter(tipo::isInstance).map(tipo::cast).toList();
    }

    List<Material> drops() {
        // Reads the material of every dropped item entity, whatever dropped it.
        return entidades(Item.class).stream().map(item -> item.getItemStack().getType()).toList();
    }

    void recarregar(String yaml) throws IOException {
        // Replaces the whole config.yml in the plugin's data folder, so the YAML given must list
        // every item to keep; the reload then reads it.
        Files.writeString(new File(plugin.getDataFolder(), "config.yml").toPath(), yaml);
        comando("itens reload");
    }
}
