// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.persistence;

public record PersistentDataType<P, C>(Class<C> complexType) {

    public static final PersistentDataType<Byte, Byte> BYTE = new PersistentDataType<>(Byte.class);
    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);
}
