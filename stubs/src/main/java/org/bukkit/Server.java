// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * The host: one world, the players that join it, and the plug-in that the plugin.yml on the class path names,
 * loaded, handed its commands and events, and ticked. Creating a server makes it the one behind {@link Bukkit}.
 */
public class Server {

    private final File pluginsFolder;
    private final World world = new World();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    /** Creates plugin.yml's main class, hands it its name, data folder, commands and permissions, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() {
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            Map<String, Object> description = new Yaml().load(in);
            JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
            String name = (String) description.get("name");
            plugin.init(this, name, new File(pluginsFolder, name));
            ((Map<String, ?>) description.getOrDefault("commands", Map.of())).keySet()
                    .forEach(command -> commands.put(command, plugin));
            ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of()))
                    .forEach((permission, values) -> permissionDefaults.put(permission,
                            String.valueOf(values.getOrDefault("default", "op"))));
            plugin.onEnable();
            return plugin;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the plug-in of plugin.yml", e);
        }
    }

    /** onDisable, then its tasks are cancelled and its listeners and commands dropped. */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        scheduler.cancelTasks(plugin);
        pluginManager.unregisterAll(plugin);
        commands.values().removeIf(owner -> owner == plugin);
    }

    /** plugin.yml's default for a permission: true, false, op or not op; op when it names none. */
    public String getPermissionDefault(String permission) {
        return permissionDefaults.getOrDefault(permission, "op");
    }

    public Player join(String name) {
        Player player = new Player(name, new Location(world, 0.5, 64, 0.5));
        players.put(player.getUniqueId(), player);
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getUniqueId());
        world.getEntities().remove(player);
    }

    /** A typed command line, without its slash, run by the plug-in that owns the command. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        JavaPlugin plugin = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (plugin == null) {
            sender.sendMessage(Component.text("Unknown command: " + words[0]));
            return false;
        }
        return plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    public Player getPlayerExact(String name) {
        return players.values().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Collection<Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
