// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.Plugin;

public class Player extends HumanEntity implements CommandSender {

    private final String name;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final List<String> messages = new ArrayList<>();
    private final List<String> actionBars = new ArrayList<>();
    private boolean op;
    private boolean allowFlight;
    private boolean flying;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Sets a permission for this player, over the plugin.yml default. */
    public void addAttachment(Plugin plugin, String name, boolean value) {
        permissions.put(name, value);
    }

    /** Set by {@link #addAttachment}, else the plugin.yml default: true, false, op or not op (op when none). */
    @Override
    public boolean hasPermission(String name) {
        Boolean set = permissions.get(name);
        if (set != null) {
            return set;
        }
        String def = Bukkit.getServer().getPermissionDefault(name);
        return def.equals("true") || def.equals("op") && op || def.equals("not op") && !op;
    }

    @Override
    public List<String> getMessages() {
        return messages;
    }

    /** The action bar texts this player received, as plain text. */
    public List<String> getActionBars() {
        return actionBars;
    }

    @Override
    public void sendActionBar(Component message) {
        actionBars.add(PlainTextComponentSerializer.plainText().serialize(message));
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        flying &= flight;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean value) {
        flying = value;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    /** Breaks the block as this player: the BlockBreakEvent first, then, unless cancelled, the break and its drops. */
    public boolean breakBlock(Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, this);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        if (event.isDropItems() && getGameMode() != GameMode.CREATIVE) {
            block.breakNaturally(getInventory().getItemInMainHand(), true, true);
        } else {
            block.setType(Material.AIR, true);
        }
        return true;
    }
}
