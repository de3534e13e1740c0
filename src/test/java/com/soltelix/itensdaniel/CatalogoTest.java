/*
 * Tests loading the item catalog from config.yml, delivery through /itens dar, the item menu and
 * /itens reload. Each test starts from the fresh server that ServidorTeste builds, with the plugin
 * loaded and Daniel online. Tests act through console commands, events dispatched by hand and
 * config.yml rewrites followed by a reload. They then check console replies, the player's messages
 * and action bars, inventory contents and entities in the world.
 */
package com.soltelix.itensdaniel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltelix.itensdaniel.item.Atributo;
import com.soltelix.itensdaniel.item.ItemCustomizado;
import com.soltelix.itensdaniel.menu.MenuItens;
import com.soltelix.itensdaniel.poder.TipoPoder;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.LightningStrike;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/** Catalogo, /itens dar, menu e reload. */
class CatalogoTest extends ServidorTeste {

    @Test
    void carregaOCatalogoDoConfig() {
        // The comparison is between lists, so it checks the catalog order as well as its contents;
        // here that is the order the items take in the default config.
        assertEquals(List.of("cajado-do-trovao", "olho-do-vazio", "cetro-de-fogo", "lagrima-da-cura", "pena-do-vento",
                "picareta-ancestral", "espada-vampira", "peitoral-repulsor", "estrela-guia"),
                List.copyOf(plugin.getItemManager().ids()));
        ItemCustomizado estrela = plugin.getItemManager().porId("estrela-guia");
        assertEquals(List.of(TipoPoder.EFEITO, TipoPoder.VOO, TipoPoder.LUZ, TipoPoder.IMA),
                estrela.poderes().stream().map(p -> p.tipo()).toList());
        assertEquals(8.0, estrela.poderes().get(3).alcance());
    }

    @Test
    void entradasInvalidasSaoPuladasOuAparadasComAviso() throws Exception {
        List<String> avisos = new ArrayList<>();
        // Collects the text of every log record the plugin writes during the reload, so the
        // warnings can be counted afterwards.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord registro) {
                avisos.add(registro.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        plugin.getLogger().addHandler(handler);
        try {
            // The three entries before sem-poder are dropped whole: one has no material, one has
            // the END_PORTAL material, and one is a list rather than a map. sem-poder is kept even
            // though it has no powers. aparado is kept but trimmed: its invalid model and every
            // attribute and power entry except the last valid ones are discarded.
            recarregar("""
                    itens:
                      sem-material: {nome: X}
                      portal: {material: END_PORTAL}
                      lista: [1, 2]
                      sem-poder: {material: STICK}
                      aparado:
                        material: stick
                        modelo: "Modelo Invalido"
                        atributos:
                          - {atributo: nao_existe}
                          - {atributo: max_health, operacao: DIVIDIR}
                          - {atributo: max_health, slot: costas}
                          - {atributo: max_health, valor: 2}
                        poderes:
                          - {tipo: VOAR}
                          - {tipo: EFEITO, efeito: nao_existe}
                          - {tipo: EFEITO}
                          - {tipo: CURA}
                    """);
        } finally {
            // Removing the handler in finally keeps it off the logger even if the reload throws.
            plugin.getLogger().removeHandler(handler);
        }
        assertEquals(List.of("sem-poder", "aparado"), List.copyOf(plugin.getItemManager().ids()));
        ItemCustomizado aparado = plugin.getItemManager().porId("aparado");
        assertNull(aparado.modelo());
        // Only {atributo: max_health, valor: 2} survives, which shows the defaults for omitted
        // keys: the ADD_NUMBER operation and the ANY slot group.
        assertEquals(List.of(new Atributo(Attribute.MAX_HEALTH, 2, AttributeModifier.Operation.ADD_NUMBER,
                EquipmentSlotGroup.ANY)), aparado.atributos());
        assertEquals(List.of(TipoPoder.CURA), aparado.poderes().stream().map(p -> p.tipo()).toList());
        // The collected warnings are passed as the failure message, so a wrong count prints what
        // was actually logged.
        assertEquals(11, avisos.size(), avisos.toString());
        // The reply counts only the kept items, sem-poder and aparado.
        assertEquals("2 itens carregados.", ultima(servidor.getConsoleSender().getMessages()));
    }

    @Test
    void darEntregaOItemCompleto() {
        dar("cajado-do-trovao");
        dar("picareta-ancestral");
        assertEquals("Picareta Ancestral entregue a Daniel.", ultima(servidor.getConsoleSender().getMessages()));

        ItemMeta cajado = jogador.getInventory().getItem(0).getItemMeta();
        // The name carries its hex colour and has italic switched off explicitly; the lore line
        // checked on the next assertion follows the same rule.
        assertEquals(Component.text("Cajado do Trovao", TextColor.fromHexString("#FFFF55"))
                .decoration(TextDecoration.ITALIC, false), cajado.displayName());
        assertEquals(Component.text("onde voce mirar.", NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false),
                cajado.lore().get(1));
        assertEquals(true, cajado.getEnchantmentGlintOverride());

        ItemStack picareta = jogador.getInventory().getItem(1);
        ItemMeta meta = picareta.getItemMeta();
        assertEquals(Material.NETHERITE_PICKAXE, picareta.getType());
        assertTrue(meta.isUnbreakable());
        assertEquals(new NamespacedKey("itensdaniel", "picareta_ancestral"), meta.getItemModel());
        assertEquals(1001, meta.getCustomModelData());
        assertEquals(12.0f, meta.getTool().getDefaultMiningSpeed());
        assertEquals(4, meta.getTool().getRules().size());
        // The modifier key is the item id plus the attribute's index, so the pickaxe's first
        // attribute gets picareta-ancestral-0.
        assertEquals(List.of(new AttributeModifier(new NamespacedKey("itensdaniel", "picareta-ancestral-0"), 4,
                AttributeModifier.Operation.ADD_NUMBER, EquipmentSlotGroup.MAINHAND)),
                meta.getAttributeModifiers(Attribute.ATTACK_DAMAGE));
        // de() maps a delivered stack back to its catalog entry, which shows the stack carries its
        // item id.
        assertEquals("picareta-ancestral", plugin.getItemManager().de(picareta).id());
    }

    @Test
    void darComInventarioCheioDerrubaAosPes() {
        PlayerInventory inventario = jogador.getInventory();
        // Fills every slot, so the item cannot fit and must be dropped as an item entity, which
        // drops() then finds.
        for (int slot = 0; slot < inventario.getSize(); slot++) {
            inventario.setItem(slot, new ItemStack(Material.DIRT));
        }
        dar("estrela-guia");
        assertEquals(List.of(Material.NETHER_STAR), drops());
        assertEquals("Estrela Guia entregue a Daniel, mas caiu no chao: inventario cheio.",
                ultima(servidor.getConsoleSender().getMessages()));
    }

    @Test
    void comandoRespondeErrosPermissaoEUso() {
        // The unknown-item reply lists the valid ids joined with ", " in catalog order. A missing
        // player name from the console is answered like an unknown one, since the console has no
        // player to receive the item.
        comando("itens dar nada Daniel");
        comando("itens dar cajado-do-trovao Fulano");
        comando("itens dar cajado-do-trovao");
        // A bare /itens opens the menu, so the console is refused; an unknown subcommand gets the
        // usage line.
        comando("itens");
        comando("itens xyz");
        assertEquals(List.of("Item desconhecido. Validos: " + String.join(", ", plugin.getItemManager().ids()),
                "Jogador nao encontrado. Uso: /itens dar <item> [jogador]",
                "Jogador nao encontrado. Uso: /itens dar <item> [jogador]",
                "Apenas jogadores abrem o menu.",
                "Uso: /itens [dar <item> [jogador] | reload]"), servidor.getConsoleSender().getMessages());

        // Daniel is not op yet, so both subcommands are refused, each naming its permission.
        servidor.dispatchCommand(jogador, "itens dar cajado-do-trovao");
        servidor.dispatchCommand(jogador, "itens reload");
        assertEquals(List.of("Sem permissao: itens.dar", "Sem permissao: itens.reload"), jogador.getMessages());
        jogador.setOp(true);
        // The id is matched regardless of case. With no player argument, the player who sent the
        // command receives the item.
        servidor.dispatchCommand(jogador, "itens dar CAJADO-DO-TROVAO");
        assertEquals("cajado-do-trovao", plugin.getItemManager().de(jogador.getInventory().getItem(0)).id());
    }

    @Test
    void menuMostraTodosEDaComPermissao() {
        jogador.setOp(true);
        servidor.dispatchCommand(jogador, "itens");
        InventoryView menu = jogador.getOpenInventory();
        assertInstanceOf(MenuItens.class, menu.getTopInventory().getHolder());
        // The catalog has nine items, so one row of nine slots holds them in catalog order; the
        // last id sits in slot 8.
        assertEquals(9, menu.getTopInventory().getSize());
        assertEquals("estrela-guia", plugin.getItemManager().de(menu.getTopInventory().getItem(8)).id());

        // Raw slot 1 is the second catalog item, olho-do-vazio. The click is cancelled so the menu
        // stack itself never moves, and a fresh copy goes into the player's slot 0.
        InventoryClickEvent clique = clicarNoMenu(menu, 1);
        assertTrue(clique.isCancelled());
        assertEquals("olho-do-vazio", plugin.getItemManager().de(jogador.getInventory().getItem(0)).id());
        assertEquals(List.of("Olho do Vazio no inventario."), jogador.getActionBars());
    }

    @Test
    void menuRecusaSemPermissaoENuncaMoveItens() {
        servidor.dispatchCommand(jogador, "itens");
        InventoryView menu = jogador.getOpenInventory();
        // Raw slots 0 to 8 are the menu and 9 is the first slot of the player's own inventory, so
        // both halves of the view and a drag are blocked. Only one refusal message is expected
        // across the two clicks and the drag.
        assertTrue(clicarNoMenu(menu, 0).isCancelled());
        assertTrue(clicarNoMenu(menu, 9).isCancelled()); // slot 0 do inventario do jogador
        InventoryDragEvent arrasto = new InventoryDragEvent(menu);
        servidor.getPluginManager().callEvent(arrasto);
        assertTrue(arrasto.isCancelled());
        assertEquals(List.of("Voce pode ver os itens, mas nao pegar."), jogador.getMessages());
        assertNull(jogador.getInventory().getItem(0));
    }

    @Test
    void reloadReleConfigELimpaCooldowns() throws Exception {
        // Stone at (0,65,6) is the block Daniel, at his spawn facing south, aims at, so each right
        // click has a target for the lightning.
        bloco(0, 65, 6, Material.STONE);
        dar("cajado-do-trovao");
        clicar(Action.RIGHT_CLICK_BLOCK);
        // The first click started the staff's cooldown, and the new config sets a 5-second one. A
        // second strike only appears if the reload cleared the cooldowns, because without a reload
        // a second click is blocked, as PoderesTest shows.
        recarregar("itens:\n  cajado-do-trovao: {material: BLAZE_ROD, cooldown-segundos: 5, poderes: [{tipo: RAIO}]}\n");
        assertEquals(List.of("cajado-do-trovao"), List.copyOf(plugin.getItemManager().ids()));
        assertEquals("1 itens carregados.", ultima(servidor.getConsoleSender().getMessages()));
        clicar(Action.RIGHT_CLICK_BLOCK);
        assertEquals(2, entidades(LightningStrike.class).size());
    }

    /**
     * The raw slot indexes the whole view, with the top inventory first. The event is returned so
     * the caller can check whether a listener cancelled it.
     */
    private InventoryClickEvent clicarNoMenu(InventoryView menu, int slotBruto) {
        InventoryClickEvent clique = new InventoryClickEvent(menu, slotBruto);
        servidor.getPluginManager().callEvent(clique);
        return clique;
    }

    /**
     * Throws IndexOutOfBoundsException when no message was sent, which fails the test.
     */
    private static String ultima(List<String> mensagens) {
        return mensagens.get(mensagens.size() - 1);
    }
}
