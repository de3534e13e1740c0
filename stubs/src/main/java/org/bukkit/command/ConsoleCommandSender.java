// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** The server console: it holds every permission. */
public class ConsoleCommandSender implements CommandSender {

    private final List<String> messages = new ArrayList<>();

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public List<String> getMessages() {
        return messages;
    }
}
