/*
 * Turns Bukkit events into calls on the plugin's power, mining, cooldown and light components.
 * Each handler first resolves the relevant stack through the item manager, then checks the item's
 * trigger and the "itens.use" permission. Right clicks pass a cooldown check before the power
 * runs, and the cooldown is set only when the power reports success. Block breaks consult the
 * mining component's busy flag, because that component fires its own break events back through
 * this listener. Quitting clears the per-player records held by the cooldown, passive-task and
 * light components.
 */
package com.soltelix.itensdaniel.listener;

import com.soltelix.itensdaniel.ItensDanielPlugin;
import com.soltelix.itensdaniel.item.ItemCustomizado;
import com.soltelix.itensdaniel.poder.Gatilho;
import com.soltelix.itensdaniel.poder.Poder;
import com.soltelix.itensdaniel.poder.TipoPoder;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.GameMode;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.RayTraceResult;
import org.jetbrains.annotations.Nullable;

/** Traduz eventos vanilla em gatilhos de poder dos itens customizados. */
public final class ItemListener implements Listener {

    /**
     * Every handler reaches the other components through this reference when the event arrives.
     */
    private final ItensDanielPlugin plugin;

    public ItemListener(ItensDanielPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteragir(PlayerInteractEvent event) {
        if (event.useItemInHand() == Event.Result.DENY) return; // clique no ar já chega cancelado; só o uso negado do item barra
        if (event.getHand() != EquipmentSlot.HAND) return; // evita disparar o gatilho duas vezes (mão off-hand)
        // A null result means the held stack is not a custom item, so the event is left untouched.
        ItemCustomizado item = plugin.getItemManager().de(event.getItem());
        if (item == null) return;

        // Left-clicking a block only tries to break an indestructible block, and it returns early
        // so one click never reaches the right-click path. A missing permission here is silent,
        // unlike on the right-click path.
        if (event.getAction() == Action.LEFT_CLICK_BLOCK && event.getClickedBlock() != null
                && item.temGatilho(Gatilho.CLIQUE_ESQUERDO)) {
            if (!event.getPlayer().hasPermission("itens.use")) return;
            plugin.getMineracao().quebrarIndestrutivel(event.getPlayer(), event.getClickedBlock());
            return;
        }

        // Left clicks in the air and physical actions stop here.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (!item.temGatilho(Gatilho.CLIQUE_DIREITO)) return;

        Player jogador = event.getPlayer();
        // Cancelling comes before the permission and cooldown checks, so even a refused click or
        // one made during recharge places nothing.
        event.setCancelled(true); // não colocar blocos mirando o chão, etc.
        if (!jogador.hasPermission("itens.use")) {
            jogador.sendActionBar(Component.text("Sem permissao para usar itens especiais.", NamedTextColor.RED));
            return;
        }
        // The remaining time is in milliseconds and is shown with one decimal. For example, 1500
        // becomes "1.5s".
        long restante = plugin.getCooldowns().restanteMillis(jogador, item.id());
        if (restante > 0L) {
            jogador.sendActionBar(Component.text(item.nome() + " recarregando: "
                    + String.format("%.1f", restante / 1000.0) + "s", NamedTextColor.YELLOW));
            return;
        }
        // The cooldown is consumed only when the power returns true, so a power that did not fire
        // can be retried at once.
        if (plugin.getPoderes().cliqueDireito(jogador, item)) {
            plugin.getCooldowns().marcar(jogador, item.id(), item.cooldownSegundos());
        }
    }

    /**
     * MONITOR priority with ignoreCancelled means this runs after other plugins have decided, and
     * it skips hits they cancelled. getFinalDamage is the damage after all modifiers.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    public void onDano(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof LivingEntity alvo)) return;
        Entity causador = event.getDamager();

        // The damager itself must be the player, so a hit whose damager is any other entity never
        // fires AO_ACERTAR.
        if (causador instanceof Player atacante && atacante.hasPermission("itens.use")) {
            ItemCustomizado arma = plugin.getItemManager().de(atacante.getInventory().getItemInMainHand());
            if (arma != null && arma.temGatilho(Gatilho.AO_ACERTAR)) {
                plugin.getPoderes().aoAcertar(atacante, alvo, event.getFinalDamage(), arma);
            }
        }

        // This check is independent of the attacker block above, so one player hitting another can
        // fire both the weapon and the victim's item.
        if (alvo instanceof Player vitima && vitima.hasPermission("itens.use")) {
            ItemCustomizado armadura = primeiroCom(vitima, Gatilho.AO_SER_ACERTADO);
            if (armadura != null) {
                plugin.getPoderes().aoSerAcertado(vitima, causador, armadura);
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onQuebrarBloco(BlockBreakEvent event) {
        if (plugin.getMineracao().ocupado()) return; // quebra disparada pelo próprio poder: não reentra
        Player jogador = event.getPlayer();
        ItemStack ferramenta = jogador.getInventory().getItemInMainHand();
        ItemCustomizado item = plugin.getItemManager().de(ferramenta);
        if (item == null || !item.temGatilho(Gatilho.AO_MINERAR)) return;
        if (!jogador.hasPermission("itens.use")) return;

        boolean fundir = temPoder(item, TipoPoder.FUNDIR);
        Poder area = poder(item, TipoPoder.AREA);
        // Smelting applies only when the event still drops items outside creative. A null list
        // means no drop changes type, so the vanilla drops stay.
        if (fundir && event.isDropItems() && jogador.getGameMode() != GameMode.CREATIVE) {
            List<ItemStack> fundidos = plugin.getMineracao().dropsFundidos(jogador, event.getBlock(), ferramenta);
            if (fundidos != null) {
                event.setDropItems(false);
                plugin.getMineracao().dropar(event.getBlock().getWorld(),
                        event.getBlock().getLocation().add(0.5, 0.5, 0.5), fundidos);
            }
        }
        if (area != null) {
            // The radius is the power's range truncated, with a floor of 1. A range of 0.5 gives
            // radius 1: a 3×3 plane minus the centre, so 8 more blocks.
            plugin.getMineracao().quebrarArea(jogador, event.getBlock(), faceMirada(jogador), ferramenta,
                    Math.max(1, (int) area.alcance()), fundir);
        }
    }

    private BlockFace faceMirada(Player jogador) {
        // If nothing is hit within 6 blocks, UP is used, which makes the mined plane horizontal.
        RayTraceResult mira = jogador.rayTraceBlocks(6.0);
        BlockFace face = mira == null ? null : mira.getHitBlockFace();
        return face == null ? BlockFace.UP : face;
    }

    private static boolean temPoder(ItemCustomizado item, TipoPoder tipo) {
        return poder(item, tipo) != null;
    }

    @Nullable
    private static Poder poder(ItemCustomizado item, TipoPoder tipo) {
        // The first power of the given type wins, and later duplicates are ignored.
        for (Poder poder : item.poderes()) if (poder.tipo() == tipo) return poder;
        return null;
    }

    @EventHandler(ignoreCancelled = true)
    public void onExplosao(EntityExplodeEvent event) {
        // Explosões marcadas pelos poderes não destroem blocos.
        Byte marca = event.getEntity().getPersistentDataContainer()
                .get(plugin.getPoderes().chaveSemGrief(), PersistentDataType.BYTE);
        // Only the block list is emptied, so the explosion still happens but removes no blocks.
        if (marca != null) {
            event.blockList().clear();
        }
    }

    @EventHandler
    public void onSair(PlayerQuitEvent event) {
        // This drops the cooldown and flight-grant records so they do not pile up for players who
        // have left.
        plugin.getCooldowns().esquecer(event.getPlayer().getUniqueId());
        plugin.getPassivosTask().esquecer(event.getPlayer().getUniqueId());
        plugin.getLuzDinamica().definirAtivo(event.getPlayer().getUniqueId(), false); // sem luz órfã deixada no mundo
    }

    /**
     * Lookup order is main hand, then off hand, then armour. The first match wins, so only one
     * item reacts to each hit.
     */
    private ItemCustomizado primeiroCom(Player jogador, Gatilho gatilho) {
        ItemCustomizado naMao = plugin.getItemManager().de(jogador.getInventory().getItemInMainHand());
        if (naMao != null && naMao.temGatilho(gatilho)) return naMao;
        ItemCustomizado naOutraMao = plugin.getItemManager().de(jogador.getInventory().getItemInOffHand());
        if (naOutraMao != null && naOutraMao.temGatilho(gatilho)) return naOutraMao;
        for (ItemStack peca : jogador.getInventory().getArmorContents()) {
            ItemCustomizado vestido = plugin.getItemManager().de(peca);
            if (vestido != null && vestido.temGatilho(gatilho)) return vestido;
        }
        return null;
    }
}
