package com.soltelix.itensdaniel.item;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Cooldown de itens, por jogador.
 *
 * <p>A chave é o id do item: {@code cooldown-segundos} vale igual pra todos os poderes de um mesmo
 * item, um poder no clique direito e um ataque não têm chaves separadas.
 *
 * <p>Fica só em memória. Reinício de servidor zera todo mundo.
 */
public final class Cooldowns {

    private final Map<UUID, Map<String, Long>> proximoUso = new HashMap<>();

    /** Milissegundos que faltam até o jogador poder usar de novo. 0 = sem cooldown. */
    public long restanteMillis(Player jogador, String idItem) {
        Map<String, Long> doJogador = proximoUso.get(jogador.getUniqueId());
        if (doJogador == null) {
            return 0L;
        }
        Long quando = doJogador.get(idItem);
        if (quando == null) {
            return 0L;
        }
        return Math.max(0L, quando - System.currentTimeMillis());
    }

    /** Marca o cooldown começando agora. Não faz nada se {@code segundos <= 0}. */
    public void marcar(Player jogador, String idItem, int segundos) {
        if (segundos <= 0) {
            return;
        }
        proximoUso.computeIfAbsent(jogador.getUniqueId(), id -> new HashMap<>())
                .put(idItem, System.currentTimeMillis() + segundos * 1000L);
    }

    public void esquecer(UUID jogador) {
        proximoUso.remove(jogador);
    }

    public void limpar() {
        proximoUso.clear();
    }
}
