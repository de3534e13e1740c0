// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.command;

/** A plug-in's command, handed to its onCommand. */
public class Command {
}
