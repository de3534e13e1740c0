// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.command;

import java.util.List;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public interface CommandSender extends Audience {

    boolean hasPermission(String name);

    /** The chat messages this sender received, as plain text. */
    List<String> getMessages();

    /**
     * Only records plain text instead of sending, so colour and decoration are lost.
     */
    @Override
    default void sendMessage(Component message) {
        getMessages().add(PlainTextComponentSerializer.plainText().serialize(message));
    }
}
