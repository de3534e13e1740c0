package com.soltelix.itensdaniel.item;

import com.soltelix.itensdaniel.poder.Gatilho;
import com.soltelix.itensdaniel.poder.Poder;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.jetbrains.annotations.Nullable;

/**
 * Definição imutável de um item, lida do {@code config.yml}.
 *
 * <p>É a <em>planta</em>, não a instância. O item que o jogador carrega é um {@code ItemStack}
 * vanilla marcado com o {@code id} dentro do PersistentDataContainer (ver {@link ItemManager}).
 *
 * @param cooldownSegundos 0 = sem cooldown.
 * @param modelo chave do modelo customizado (resource pack), ou {@code null} pro modelo padrão.
 * @param customModelData valor de custom model data, ou {@code null} se não definido.
 */
public record ItemCustomizado(
        String id,
        String nome,
        TextColor cor,
        Material material,
        List<String> descricao,
        boolean brilho,
        boolean inquebravel,
        int cooldownSegundos,
        @Nullable NamespacedKey modelo,
        @Nullable Integer customModelData,
        boolean multiferramenta,
        List<Atributo> atributos,
        List<Poder> poderes) {

    public ItemCustomizado {
        descricao = List.copyOf(descricao);
        atributos = List.copyOf(atributos);
        poderes = List.copyOf(poderes);
    }

    /** Poderes com um gatilho específico, na ordem em que aparecem na config. */
    public List<Poder> poderesDe(Gatilho gatilho) {
        List<Poder> filtrados = new ArrayList<>(poderes.size());
        for (Poder poder : poderes) {
            if (poder.gatilho() == gatilho) {
                filtrados.add(poder);
            }
        }
        return filtrados;
    }

    /** Se vale a pena entrar em um listener: nenhum poder, nenhum custo. */
    public boolean temGatilho(Gatilho gatilho) {
        for (Poder poder : poderes) {
            if (poder.gatilho() == gatilho) {
                return true;
            }
        }
        return false;
    }

    /** Cor aceita {@code #RRGGBB} (o {@code #} é opcional). Vazia ou inválida vira branca. */
    public static TextColor parseCor(String hex) {
        if (hex == null || hex.isBlank()) {
            return NamedTextColor.WHITE;
        }
        TextColor cor = TextColor.fromCSSHexString(hex.startsWith("#") ? hex : "#" + hex);
        return cor != null ? cor : NamedTextColor.WHITE;
    }
}
