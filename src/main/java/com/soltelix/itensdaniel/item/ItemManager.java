/*
 * Loads item definitions from the config section "itens" into an unmodifiable map keyed by
 * lowercase id, then builds ItemStacks from those definitions. Each built stack carries its id in
 * the PersistentDataContainer, so the reverse lookup reads that tag back and resolves it through
 * the same map. carregar must run before any lookup, because the map starts empty. A reload swaps
 * in a whole new map, so a stack whose id is no longer configured resolves to null.
 */
package com.soltelix.itensdaniel.item;

import com.soltelix.itensdaniel.ItensDanielPlugin;
import com.soltelix.itensdaniel.poder.Poder;
import com.soltelix.itensdaniel.poder.TipoPoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.Tag;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.components.ToolComponent;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.Nullable;

/**
 * Lê o catálogo de itens do {@code config.yml} e monta os {@link ItemStack}.
 *
 * <p>A identidade do item fica no PersistentDataContainer, não no nome nem na lore. Nome e cor
 * são customizáveis via config, então usá-los como chave não seria confiável.
 */
public final class ItemManager {

    /** Velocidade de mineração da multiferramenta, usada como padrão e em cada regra de tag. */
    private static final float VELOCIDADE_MULTIFERRAMENTA = 12.0f;

    private final ItensDanielPlugin plugin;
    /**
     * The tag key is namespaced by the plugin. criar writes it and de reads it, so both must use
     * this same key.
     */
    private final NamespacedKey chaveId;

    private Map<String, ItemCustomizado> porId = Collections.emptyMap();

    public ItemManager(ItensDanielPlugin plugin) {
        this.plugin = plugin;
        this.chaveId = new NamespacedKey(plugin, "item-id");
    }

    /**
     * Lê a seção {@code itens} do config. Entradas inválidas são puladas com aviso em vez de
     * derrubar o reload inteiro.
     */
    public void carregar() {
        Map<String, ItemCustomizado> itens = new LinkedHashMap<>();
        ConfigurationSection raiz = plugin.getConfig().getConfigurationSection("itens");
        if (raiz == null) {
            plugin.getLogger().warning("Secao 'itens' ausente no config.yml. Nenhum item carregado.");
            porId = Collections.unmodifiableMap(itens);
            return;
        }

        // Only direct children of "itens" are read, and each child is one item.
        for (String id : raiz.getKeys(false)) {
            ConfigurationSection sec = raiz.getConfigurationSection(id);
            if (sec == null) {
                plugin.getLogger().warning("Item '" + id + "' ignorado: entrada nao e um mapa.");
                continue;
            }

            // The default keeps the lookup from receiving null. isItem also rejects materials that
            // exist but cannot be held in an inventory.
            Material material = Material.matchMaterial(sec.getString("material", ""));
            if (material == null || !material.isItem()) {
                plugin.getLogger().warning("Item '" + id + "' ignorado: material '" + sec.getString("material")
                        + "' nao existe ou nao pode ir para o inventario.");
                continue;
            }

            // The id is lowercased to match porId(String), which lowercases its argument too. The
            // raw id stays as the default display name. Absent custom-model-data becomes null
            // instead of 0, so criar leaves that field untouched.
            ItemCustomizado item = new ItemCustomizado(
                    id.toLowerCase(Locale.ROOT),
                    sec.getString("nome", id),
                    ItemCustomizado.parseCor(sec.getString("cor")),
                    material,
                    sec.getStringList("descricao"),
                    sec.getBoolean("brilho", false),
                    sec.getBoolean("inquebravel", false),
                    sec.getInt("cooldown-segundos", 0),
                    lerModelo(id, sec.getString("modelo")),
                    sec.isSet("custom-model-data") ? sec.getInt("custom-model-data") : null,
                    sec.getBoolean("multiferramenta", false),
                    lerAtributos(id, sec.getMapList("atributos")),
                    lerPoderes(id, sec.getMapList("poderes")));

            // An item with no valid power is still registered and can be handed out. This only
            // warns.
            if (item.poderes().isEmpty()) {
                plugin.getLogger()
                        .warning("Item '" + id + "' nao tem nenhum poder valido. Ele existe, mas nao faz nada.");
            }

            // Ids that differ only by case collide here: "Espada" and "espada" both become
            // "espada", and the later entry's value wins.
            itens.put(item.id(), item);
        }

        // The map is published only after every entry is read, so lookups never see a half-built
        // catalog.
        porId = Collections.unmodifiableMap(itens);
    }

    // --- leitura das listas ----------------------------------------------------------------------

    @Nullable
    private NamespacedKey lerModelo(String idItem, @Nullable String bruto) {
        // A missing or blank value means the item has no model.
        if (bruto == null || bruto.isBlank()) {
            return null;
        }
        // The plugin is the default namespace, so "espada" becomes "<plugin namespace>:espada"
        // while "minecraft:stick" keeps its own. An invalid id yields null, which is returned, so
        // the item loads without a model.
        NamespacedKey chave = NamespacedKey.fromString(bruto.toLowerCase(Locale.ROOT), plugin);
        if (chave == null) {
            plugin.getLogger()
                    .warning("Item '" + idItem + "': modelo '" + bruto
                            + "' nao e um identificador valido. Use letras minusculas, numeros,"
                            + " '.', '_' e '-'.");
        }
        return chave;
    }

    /**
     * Bad entries are skipped one at a time, and the valid ones in the same list are kept.
     */
    private List<Atributo> lerAtributos(String idItem, List<Map<?, ?>> entradas) {
        List<Atributo> atributos = new ArrayList<>();
        for (Map<?, ?> entrada : entradas) {
            // A missing key turns into the text "null", which fails the lookup below. Without an
            // explicit namespace the key falls under minecraft, so "max_health" resolves as
            // minecraft:max_health.
            String nome = String.valueOf(entrada.get("atributo")).toLowerCase(Locale.ROOT);
            NamespacedKey chave = NamespacedKey.fromString(nome);
            Attribute atributo = chave == null ? null : Registry.ATTRIBUTE.get(chave);
            if (atributo == null) {
                plugin.getLogger()
                        .warning("Item '" + idItem + "': atributo '" + nome
                                + "' nao existe. Ex: max_health, attack_damage, movement_speed.");
                continue;
            }
            AttributeModifier.Operation operacao;
            try {
                // The value is uppercased so "add_scalar" is accepted. A missing key defaults to
                // ADD_NUMBER.
                operacao = AttributeModifier.Operation.valueOf(
                        texto(entrada, "operacao", "ADD_NUMBER").toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                plugin.getLogger()
                        .warning("Item '" + idItem + "': operacao '" + entrada.get("operacao")
                                + "' invalida. Use ADD_NUMBER, ADD_SCALAR ou MULTIPLY_SCALAR_1.");
                continue;
            }
            String nomeSlot = texto(entrada, "slot", "any").toLowerCase(Locale.ROOT);
            // getByName returns null for an unknown name, and that entry is dropped.
            EquipmentSlotGroup slot = EquipmentSlotGroup.getByName(nomeSlot);
            if (slot == null) {
                plugin.getLogger()
                        .warning("Item '" + idItem + "': slot '" + nomeSlot
                                + "' invalido. Use any, hand, mainhand, offhand, head, chest, legs,"
                                + " feet ou armor.");
                continue;
            }
            // A missing or non-numeric valor becomes 0, so the modifier exists but changes
            // nothing.
            atributos.add(new Atributo(atributo, numero(entrada, "valor", 0), operacao, slot));
        }
        return atributos;
    }

    private List<Poder> lerPoderes(String idItem, List<Map<?, ?>> entradas) {
        List<Poder> poderes = new ArrayList<>();
        for (Map<?, ?> entrada : entradas) {
            // A missing tipo becomes "NULL", fails valueOf, and is skipped with the list of valid
            // types.
            String nomeTipo = String.valueOf(entrada.get("tipo")).toUpperCase(Locale.ROOT);
            TipoPoder tipo;
            try {
                tipo = TipoPoder.valueOf(nomeTipo);
            } catch (IllegalArgumentException e) {
                plugin.getLogger()
                        .warning("Poder '" + nomeTipo + "' do item '" + idItem
                                + "' ignorado: tipo desconhecido. Validos: " + tiposValidos());
                continue;
            }
            PotionEffectType efeito = null;
            // efeito is optional for most types, but when present it must resolve, or the whole
            // power is dropped.
            if (entrada.get("efeito") != null) {
                efeito = buscarEfeito(String.valueOf(entrada.get("efeito")));
                if (efeito == null) {
                    plugin.getLogger()
                            .warning("Poder " + tipo + " do item '" + idItem + "' ignorado: efeito '"
                                    + entrada.get("efeito") + "' nao existe.");
                    continue;
                }
            }
            // EFEITO is the only type that demands an effect.
            if (tipo == TipoPoder.EFEITO && efeito == null) {
                plugin.getLogger()
                        .warning("Poder EFEITO do item '" + idItem + "' ignorado: falta a chave 'efeito'.");
                continue;
            }
            // The cast truncates and the clamp keeps nivel and duracao at least 1: 2.9 becomes 2,
            // 0 becomes 1, and -5 becomes 1. The other numbers are used as given, with no range
            // check.
            poderes.add(new Poder(
                    tipo,
                    numero(entrada, "alcance", 30.0),
                    efeito,
                    Math.max(1, (int) numero(entrada, "nivel", 1)),
                    Math.max(1, (int) numero(entrada, "duracao-ticks", 60)),
                    numero(entrada, "fator", 1.0),
                    numero(entrada, "potencia", 2.0),
                    numero(entrada, "velocidade", 1.5),
                    booleano(entrada, "incendiario", false),
                    booleano(entrada, "quebra-blocos", false)));
        }
        return poderes;
    }

    /**
     * Número tolerante ao tipo: o SnakeYAML lê {@code 3} como {@code Integer} e {@code 2.5} como
     * {@code Double}, e os dois valem aqui.
     */
    private static double numero(Map<?, ?> entrada, String chave, double padrao) {
        // A quoted value such as "3" is a String, not a Number, so it falls back to the default.
        Object valor = entrada.get(chave);
        return valor instanceof Number numero ? numero.doubleValue() : padrao;
    }

    private static String texto(Map<?, ?> entrada, String chave, String padrao) {
        Object valor = entrada.get(chave);
        return valor == null ? padrao : String.valueOf(valor);
    }

    private static boolean booleano(Map<?, ?> entrada, String chave, boolean padrao) {
        Object valor = entrada.get(chave);
        // The same rule applies to booleans: the text "true" is not a Boolean and yields the
        // default.
        return valor instanceof Boolean booleano ? booleano : padrao;
    }

    @Nullable
    private static PotionEffectType buscarEfeito(String nome) {
        // Names get the same lowercase and minecraft-namespace treatment as attributes, so "SPEED"
        // looks up minecraft:speed.
        NamespacedKey chave = NamespacedKey.fromString(nome.toLowerCase(Locale.ROOT));
        return chave == null ? null : Registry.EFFECT.get(chave);
    }

    private static String tiposValidos() {
        // Types are listed in enum declaration order, for the warning message.
        List<String> nomes = new ArrayList<>();
        for (TipoPoder tipo : TipoPoder.values()) {
            nomes.add(tipo.name());
        }
        return String.join(", ", nomes);
    }

    // --- fabricação ------------------------------------------------------------------------------

    public ItemStack criar(ItemCustomizado item) {
        // Each call builds a fresh stack of one item, so stacks never share meta.
        ItemStack stack = new ItemStack(item.material());
        ItemMeta meta = stack.getItemMeta();

        // Itálico removido porque o cliente mostra nomes customizados em itálico por padrão.
        meta.displayName(Component.text(item.nome(), item.cor()).decoration(TextDecoration.ITALIC, false));

        if (!item.descricao().isEmpty()) {
            // Every lore line is gray with italic turned off, for the same reason as the name.
            List<Component> lore = new ArrayList<>(item.descricao().size());
            for (String linha : item.descricao()) {
                lore.add(Component.text(linha, NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false));
            }
            meta.lore(lore);
        }

        if (item.brilho()) {
            // Brilho sem precisar de um encantamento real no item.
            meta.setEnchantmentGlintOverride(true);
        }

        if (item.inquebravel()) {
            meta.setUnbreakable(true);
        }

        if (item.modelo() != null) {
            meta.setItemModel(item.modelo());
        }
        if (item.customModelData() != null) {
            meta.setCustomModelData(item.customModelData());
        }

        if (item.multiferramenta()) {
            meta.setTool(multiferramenta());
        }

        // Keys follow list position, so reordering the atributos list in config changes which key
        // each modifier gets on newly built stacks.
        for (int i = 0; i < item.atributos().size(); i++) {
            Atributo atributo = item.atributos().get(i);
            // Chave por índice por que o mesmo atributo pode aparecer duas vezes no mesmo item
            // (ex: bônus de dano na mão direita e na mão esquerda).
            NamespacedKey chave = new NamespacedKey(plugin, item.id() + "-" + i);
            meta.addAttributeModifier(atributo.atributo(),
                    new AttributeModifier(chave, atributo.valor(), atributo.operacao(), atributo.slot()));
        }

        // This tag is the only thing de reads back, so renaming or recoloring an item in config
        // does not break recognition of stacks already handed out.
        meta.getPersistentDataContainer().set(chaveId, PersistentDataType.STRING, item.id());

        // getItemMeta hands out a copy, so none of the changes above take effect until the meta is
        // set back.
        stack.setItemMeta(meta);
        return stack;
    }

    /**
     * Monta um {@link ToolComponent} que minera os blocos das tags de picareta, machado, pá e
     * enxada, com drop garantido.
     */
    private ToolComponent multiferramenta() {
        // O graveto serve só para obter um ToolComponent novo a partir do ItemMeta.
        ToolComponent tool = new ItemStack(Material.STICK).getItemMeta().getTool();
        // The default speed covers blocks matched by no rule.
        tool.setDefaultMiningSpeed(VELOCIDADE_MULTIFERRAMENTA);
        // No durability is lost per mined block.
        tool.setDamagePerBlock(0);

        // Uma regra por tag vanilla minecraft:mineable/*; todas com a mesma velocidade.
        for (String nome : List.of(
                "mineable/pickaxe",
                "mineable/axe",
                "mineable/shovel",
                "mineable/hoe")) {
            // getTag returns null when the tag is absent. That tag is skipped with a warning, and
            // the rules for the other tags are still added.
            Tag<Material> tag = Bukkit.getTag(Tag.REGISTRY_BLOCKS, NamespacedKey.minecraft(nome), Material.class);
            if (tag == null) {
                plugin.getLogger()
                        .warning("Tag '" + nome + "' nao existe nesta versao do servidor."
                                + " A multiferramenta pode nao dropar tudo.");
                continue;
            }
            // The true flag marks the blocks as correct for drops, which is what guarantees loot.
            tool.addRule(tag, VELOCIDADE_MULTIFERRAMENTA, true);
        }
        return tool;
    }

    /**
     * Entrega no inventário; o que não couber cai aos pés do jogador. Retorna {@code true} se
     * algo teve de ser dropado.
     */
    public boolean entregar(Player jogador, ItemCustomizado item) {
        // addItem returns only the leftovers, keyed by slot index, and the map is empty when
        // everything fit.
        Map<Integer, ItemStack> sobra = jogador.getInventory().addItem(criar(item));
        for (ItemStack naoCoube : sobra.values()) {
            jogador.getWorld().dropItemNaturally(jogador.getLocation(), naoCoube);
        }
        // The return value is true only if at least one leftover stack was dropped on the ground.
        return !sobra.isEmpty();
    }

    // --- identificação ---------------------------------------------------------------------------

    /** O item que este {@code ItemStack} representa, ou {@code null} se não for um item customizado. */
    @Nullable
    public ItemCustomizado de(@Nullable ItemStack stack) {
        // Air and stacks without meta are rejected before getItemMeta is called.
        if (stack == null || stack.getType().isAir() || !stack.hasItemMeta()) {
            return null;
        }
        String id = stack.getItemMeta().getPersistentDataContainer().get(chaveId, PersistentDataType.STRING);
        // An id found on the stack but missing from the current map, for example removed in a
        // reload, also gives null.
        return id == null ? null : porId.get(id);
    }

    @Nullable
    public ItemCustomizado porId(String id) {
        // Lowercasing makes this lookup case-insensitive, matching how carregar stores ids.
        return porId.get(id.toLowerCase(Locale.ROOT));
    }

    /**
     * This is a view of the current unmodifiable map, in config order.
     */
    public Collection<ItemCustomizado> todos() {
        return porId.values();
    }

    /**
     * The ids are already lowercase, which makes them usable directly with porId(String).
     */
    public Collection<String> ids() {
        return porId.keySet();
    }
}
