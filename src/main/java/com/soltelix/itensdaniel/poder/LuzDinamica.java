package com.soltelix.itensdaniel.poder;

import com.soltelix.itensdaniel.ItensDanielPlugin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Levelled;
import org.bukkit.entity.Player;

/**
 * Luz do item {@link TipoPoder#LUZ}: coloca um bloco {@link Material#LIGHT} no nível máximo no bloco dos pés
 * (ou da cabeça) do jogador e o desloca acompanhando-o, apagando o anterior.
 */
public final class LuzDinamica implements Runnable {

    /** De quantos em quantos ticks a luz acompanha o jogador. */
    public static final long PERIODO_TICKS = 5L;

    private final ItensDanielPlugin plugin;

    /** Bloco onde está a luz atual de cada jogador. */
    private final Map<UUID, Location> acesas = new HashMap<>();
    /** Jogadores com a luz ligada. */
    private final Set<UUID> ativos = new HashSet<>();

    public LuzDinamica(ItensDanielPlugin plugin) {
        this.plugin = plugin;
    }

    /** Liga ou desliga a luz do jogador. Desligar já apaga o bloco pendurado. */
    public void definirAtivo(UUID jogador, boolean ativo) {
        // Turning on places nothing yet; the next run or acender does.
        if (ativo) {
            ativos.add(jogador);
        } else if (ativos.remove(jogador)) {
            apagar(jogador);
        }
    }

    @Override
    public void run() {
        // The set is copied because definirAtivo removes entries during the loop.
        for (UUID id : List.copyOf(ativos)) {
            Player jogador = plugin.getServer().getPlayer(id);
            if (jogador == null) {
                definirAtivo(id, false);
                continue;
            }
            acender(jogador);
        }
    }

    /** Move a luz para a posição atual do jogador, se ele mudou de bloco. */
    public void acender(Player jogador) {
        Location alvo = jogador.getLocation().getBlock().getLocation();
        Location atual = acesas.get(jogador.getUniqueId());
        if (alvo.equals(atual)) {
            return; // continua no mesmo bloco: a luz já está ali
        }

        // The old light goes out before space is checked. With no free block, the player ends up
        // with no light.
        apagar(jogador.getUniqueId());

        Block bloco = alvo.getBlock();
        if (!vazio(bloco)) {
            bloco = jogador.getEyeLocation().getBlock(); // pés num bloco ocupado: tenta o da cabeça
            if (!vazio(bloco)) {
                return; // sem espaço livre: fica sem luz
            }
        }

        BlockData dados = Material.LIGHT.createBlockData();
        if (dados instanceof Levelled luz) {
            luz.setLevel(luz.getMaximumLevel()); // a fonte nasce brilhando no máximo
        }
        bloco.setBlockData(dados, false); // false: sem atualização de física
        acesas.put(jogador.getUniqueId(), bloco.getLocation());
    }

    /** Apaga a luz de um jogador, se houver. */
    public void apagar(UUID jogador) {
        Location onde = acesas.remove(jogador);
        // The block is cleared only if it is still LIGHT. Anything placed there since is left
        // alone.
        if (onde != null && onde.getBlock().getType() == Material.LIGHT) {
            onde.getBlock().setType(Material.AIR, false);
        }
    }

    /** Apaga todas as luzes ativas: usado ao desligar o plugin. */
    public void desligar() {
        // The keys are copied because apagar removes from acesas while iterating.
        for (UUID jogador : List.copyOf(acesas.keySet())) {
            apagar(jogador);
        }
        ativos.clear();
    }

    private static boolean vazio(Block bloco) {
        // Only air and cave air count as free, so the light never replaces water or any other
        // block.
        return bloco.getType() == Material.AIR || bloco.getType() == Material.CAVE_AIR;
    }
}
