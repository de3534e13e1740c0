// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.event.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/** An entity explodes; the blocks left in {@link #blockList()} are the ones it breaks. */
public class EntityExplodeEvent extends Event {

    private final Entity entity;
    private final List<Block> blocks;

    public EntityExplodeEvent(Entity entity, List<Block> blocks) {
        this.entity = entity;
        this.blocks = new ArrayList<>(blocks);
    }

    public Entity getEntity() {
        return entity;
    }

    public List<Block> blockList() {
        return blocks;
    }
}
