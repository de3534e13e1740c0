/*
 * Sets up the plug-in's shared parts and serves the /itens command. On enable it writes the
 * default config, builds one instance of each part, loads the items, registers the item and menu
 * listeners, and starts two repeating tasks. Listeners, the menu and the tasks all receive this
 * plugin and reach the same instances through its getters. /itens with no argument opens the menu,
 * "dar" hands an item to a player, and "reload" rereads the config, reloads items and clears
 * cooldowns. On disable it stops both tasks and clears cooldowns.
 */
package com.soltelix.itensdaniel;

import com.soltelix.itensdaniel.item.Cooldowns;
import com.soltelix.itensdaniel.item.ItemCustomizado;
import com.soltelix.itensdaniel.item.ItemManager;
import com.soltelix.itensdaniel.listener.ItemListener;
import com.soltelix.itensdaniel.listener.MenuListener;
import com.soltelix.itensdaniel.menu.MenuItens;
import com.soltelix.itensdaniel.poder.LuzDinamica;
import com.soltelix.itensdaniel.poder.Mineracao;
import com.soltelix.itensdaniel.poder.PassivosTask;
import com.soltelix.itensdaniel.poder.Poderes;

import java.util.Locale;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** Classe que o Paper inicia: monta as partes, registra os listeners, liga os timers e atende o /itens. */
public final class ItensDanielPlugin extends JavaPlugin {

    private ItemManager itemManager;
    private Cooldowns cooldowns;
    private Poderes poderes;
    private Mineracao mineracao;
    private PassivosTask passivosTask;
    private LuzDinamica luzDinamica;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml to the data folder only when none exists there, so a
        // server owner's edits survive restarts.
        saveDefaultConfig();
        itemManager = new ItemManager(this);
        cooldowns = new Cooldowns();
        poderes = new Poderes(this);
        mineracao = new Mineracao();
        passivosTask = new PassivosTask(this);
        luzDinamica = new LuzDinamica(this);
        itemManager.carregar();

        // Runs after every field is set, so listeners that read this plugin's getters get built
        // parts rather than null.
        getServer().getPluginManager().registerEvents(new ItemListener(this), this);
        getServer().getPluginManager().registerEvents(new MenuListener(this), this);
        // A delay of 0 starts the task on the next tick, then it repeats every PERIODO_TICKS ticks
        // on the main thread.
        getServer().getScheduler().runTaskTimer(this, passivosTask, 0L, PassivosTask.PERIODO_TICKS);
        getServer().getScheduler().runTaskTimer(this, luzDinamica, 0L, LuzDinamica.PERIODO_TICKS);
    }

    @Override
    public void onDisable() {
        passivosTask.desligar();
        luzDinamica.desligar();
        cooldowns.limpar();
    }

    /** {@code /itens} abre o menu; {@code /itens dar <item> [jogador]}; {@code /itens reload}. */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No argument becomes the empty string, which opens the menu. Lowercasing with Locale.ROOT
        // makes "/itens Reload" reach "reload" whatever the server's language.
        String sub = args.length == 0 ? "" : args[0].toLowerCase(Locale.ROOT);
        switch (sub) {
            case "" -> {
                if (sender instanceof Player jogador) {
                    jogador.openInventory(new MenuItens(this).getInventory());
                } else {
                    sender.sendMessage(Component.text("Apenas jogadores abrem o menu.", NamedTextColor.RED));
                }
            }
            case "dar" -> dar(sender, args);
            case "reload" -> {
                if (permitido(sender, "itens.reload")) {
                    reloadConfig();
                    itemManager.carregar();
                    // Cooldowns are dropped together with the reloaded items, so none carries over
                    // into the new config.
                    cooldowns.limpar();
                    sender.sendMessage(Component.text(itemManager.ids().size() + " itens carregados.",
                            NamedTextColor.GREEN));
                }
            }
            default -> sender.sendMessage(Component.text("Uso: /itens [dar <item> [jogador] | reload]",
                    NamedTextColor.YELLOW));
        }
        // Always true, so Bukkit never prints plugin.yml's usage text; the default branch gives
        // the usage instead.
        return true;
    }

    private void dar(CommandSender sender, String[] args) {
        if (!permitido(sender, "itens.dar")) return;
        // A missing second argument is treated like an unknown id, so "/itens dar" alone also
        // lists the valid ids.
        ItemCustomizado item = args.length < 2 ? null : itemManager.porId(args[1]);
        if (item == null) {
            sender.sendMessage(Component.text("Item desconhecido. Validos: " + String.join(", ", itemManager.ids()),
                    NamedTextColor.RED));
            return;
        }
        // An explicit third argument is matched with getPlayerExact. Without one, the sender is
        // the target only if it is a player, so the console running "/itens dar x" gets null and
        // the "not found" message.
        Player alvo = args.length > 2 ? getServer().getPlayerExact(args[2])
                : sender instanceof Player jogador ? jogador : null;
        if (alvo == null) {
            sender.sendMessage(Component.text("Jogador nao encontrado. Uso: /itens dar <item> [jogador]",
                    NamedTextColor.RED));
            return;
        }
        // true means the item did not fit and was dropped at the player, which the reply reports.
        boolean caiuNoChao = itemManager.entregar(alvo, item);
        sender.sendMessage(Component.text(item.nome() + " entregue a " + alvo.getName()
                + (caiuNoChao ? ", mas caiu no chao: inventario cheio." : "."), NamedTextColor.GREEN));
    }

    /**
     * Sends the denial message itself, so callers only need to return when it gives false.
     */
    private static boolean permitido(CommandSender sender, String permissao) {
        if (sender.hasPermission(permissao)) return true;
        sender.sendMessage(Component.text("Sem permissao: " + permissao, NamedTextColor.RED));
        return false;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    public Cooldowns getCooldowns() {
        return cooldowns;
    }

    public Poderes getPoderes() {
        return poderes;
    }

    public Mineracao getMineracao() {
        return mineracao;
    }

    public PassivosTask getPassivosTask() {
        return passivosTask;
    }

    public LuzDinamica getLuzDinamica() {
        return luzDinamica;
    }
}
