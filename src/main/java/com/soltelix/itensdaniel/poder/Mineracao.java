package com.soltelix.itensdaniel.poder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

/**
 * Mecânicas de mineração, ambas com checagem prévia via {@link BlockBreakEvent}: outros plugins de claim
 * podem cancelar a quebra.
 */
public final class Mineracao {

    /** Blocos que os poderes nunca quebram. */
    private static final Set<Material> PROTEGIDOS = Set.of(
            Material.COMMAND_BLOCK, Material.CHAIN_COMMAND_BLOCK, Material.REPEATING_COMMAND_BLOCK,
            Material.STRUCTURE_BLOCK, Material.STRUCTURE_VOID, Material.JIGSAW, Material.BARRIER,
            Material.LIGHT, Material.END_PORTAL, Material.END_GATEWAY, Material.NETHER_PORTAL,
            Material.MOVING_PISTON, Material.SPAWNER);

    /** Tabela de fusão (material → versão fundida). */
    private static final Map<Material, Material> FORNO = Map.ofEntries(
            Map.entry(Material.RAW_IRON, Material.IRON_INGOT),
            Map.entry(Material.RAW_GOLD, Material.GOLD_INGOT),
            Map.entry(Material.RAW_COPPER, Material.COPPER_INGOT),
            Map.entry(Material.ANCIENT_DEBRIS, Material.NETHERITE_SCRAP),
            Map.entry(Material.SAND, Material.GLASS),
            Map.entry(Material.RED_SAND, Material.GLASS),
            Map.entry(Material.COBBLESTONE, Material.STONE),
            Map.entry(Material.STONE, Material.SMOOTH_STONE),
            Map.entry(Material.COBBLED_DEEPSLATE, Material.DEEPSLATE),
            Map.entry(Material.NETHERRACK, Material.NETHER_BRICK),
            Map.entry(Material.CLAY_BALL, Material.BRICK),
            Map.entry(Material.CLAY, Material.TERRACOTTA),
            Map.entry(Material.SANDSTONE, Material.SMOOTH_SANDSTONE),
            Map.entry(Material.QUARTZ_BLOCK, Material.SMOOTH_QUARTZ),
            Map.entry(Material.WET_SPONGE, Material.SPONGE));

    /**
     * Marca que a quebra em curso veio de um poder, e não do jogador: evita reentrar quando o
     * {@link BlockBreakEvent} que a gente mesmo disparou volta para os listeners do plugin.
     */
    private boolean emAndamento;

    public boolean ocupado() {
        return emAndamento;
    }

    // ------------------------------------------------------------------
    // Quebra de blocos indestrutíveis (dureza negativa)
    // ------------------------------------------------------------------

    /**
     * Quebra um bloco indestrutível que não esteja protegido e, fora do criativo, dropa o próprio bloco.
     * Devolve {@code true} se quebrou.
     */
    public boolean quebrarIndestrutivel(Player jogador, Block bloco) {
        Material tipo = bloco.getType();
        if (tipo.isAir() || PROTEGIDOS.contains(tipo)) return false;
        if (tipo.getHardness() >= 0) return false; // destrutível: o vanilla resolve sozinho

        emAndamento = true;
        try {
            if (!avisarEQuebrar(jogador, bloco)) return false;
        } finally {
            emAndamento = false;
        }

        quebrarSemDrop(bloco);
        if (tipo.isItem() && jogador.getGameMode() != GameMode.CREATIVE) {
            bloco.getWorld().dropItemNaturally(centro(bloco), new ItemStack(tipo));
        }
        bloco.getWorld().playSound(centro(bloco), Sound.BLOCK_ANCIENT_DEBRIS_BREAK, 1f, 0.8f);
        return true;
    }

    // ------------------------------------------------------------------
    // Mineração em área
    // ------------------------------------------------------------------

    /** Quebra a área em torno do bloco quebrado, passando cada drop pela fusão se o item tiver o poder. */
    public void quebrarArea(Player jogador, Block centro, BlockFace face, ItemStack ferramenta,
                            int raio, boolean fundir) {
        emAndamento = true;
        try {
            for (Block vizinho : vizinhos(centro, face, raio)) {
                Material tipo = vizinho.getType();
                if (tipo.isAir() || PROTEGIDOS.contains(tipo)) continue;
                if (tipo.getHardness() < 0) continue;
                if (!avisarEQuebrar(jogador, vizinho)) continue;
                colher(jogador, vizinho, ferramenta, fundir);
            }
        } finally {
            emAndamento = false;
        }
    }

    /** O que o bloco rende para essa ferramenta, com a fornalha aplicada: {@code null} se nada muda. */
    @Nullable
    public List<ItemStack> dropsFundidos(Player jogador, Block bloco, ItemStack ferramenta) {
        Collection<ItemStack> originais = bloco.getDrops(ferramenta, jogador);
        boolean mudou = false;
        List<ItemStack> saida = new ArrayList<>(originais.size());
        for (ItemStack drop : originais) {
            ItemStack fundido = fundido(drop);
            mudou |= fundido.getType() != drop.getType();
            saida.add(fundido);
        }
        return mudou ? saida : null;
    }

    /** Solta os itens no lugar. */
    public void dropar(World mundo, Location onde, List<ItemStack> itens) {
        for (ItemStack item : itens) {
            mundo.dropItemNaturally(onde, item);
        }
    }

    /**
     * Quebra o bloco: no criativo sem drop; sem fusão (ou sem nada a fundir) com {@code breakNaturally};
     * com fusão remove o bloco primeiro e dropa os fundidos depois.
     */
    private void colher(Player jogador, Block bloco, ItemStack ferramenta, boolean fundir) {
        if (jogador.getGameMode() == GameMode.CREATIVE) {
            quebrarSemDrop(bloco);
            return;
        }
        List<ItemStack> fundidos = fundir ? dropsFundidos(jogador, bloco, ferramenta) : null;
        if (fundidos == null) {
            bloco.breakNaturally(ferramenta, true, true);
            return;
        }
        Location onde = centro(bloco);
        quebrarSemDrop(bloco);
        dropar(bloco.getWorld(), onde, fundidos);
    }

    /** Remove o bloco do mundo deixando só o efeito visual. */
    public void quebrarSemDrop(Block bloco) {
        bloco.getWorld().playEffect(bloco.getLocation(), Effect.STEP_SOUND, bloco.getType());
        bloco.setType(Material.AIR, true);
    }

    private ItemStack fundido(ItemStack drop) {
        Material resultado = FORNO.get(drop.getType());
        return resultado == null ? drop : new ItemStack(resultado, drop.getAmount());
    }

    /** Dispara um {@link BlockBreakEvent} real para outros plugins vetarem. */
    private boolean avisarEQuebrar(Player jogador, Block bloco) {
        BlockBreakEvent evento = new BlockBreakEvent(bloco, jogador);
        evento.setDropItems(false); // quem dropa somos nós
        Bukkit.getPluginManager().callEvent(evento);
        return !evento.isCancelled();
    }

    /** Os blocos do plano perpendicular à face mirada, no raio dado, sem o centro. */
    private List<Block> vizinhos(Block centro, BlockFace face, int raio) {
        List<Block> blocos = new ArrayList<>();
        for (int a = -raio; a <= raio; a++) {
            for (int b = -raio; b <= raio; b++) {
                if (a == 0 && b == 0) continue;
                Block vizinho;
                switch (face) {
                    case UP, DOWN -> vizinho = centro.getRelative(a, 0, b);
                    case NORTH, SOUTH -> vizinho = centro.getRelative(a, b, 0);
                    default -> vizinho = centro.getRelative(0, a, b);
                }
                blocos.add(vizinho);
            }
        }
        return blocos;
    }

    private static Location centro(Block bloco) {
        return bloco.getLocation().add(0.5, 0.5, 0.5);
    }
}
