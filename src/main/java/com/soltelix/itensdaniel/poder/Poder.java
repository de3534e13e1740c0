package com.soltelix.itensdaniel.poder;

import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.Nullable;

/**
 * Um poder de um item: tipo + parâmetros. Imutável.
 */
public record Poder(
        TipoPoder tipo,
        double alcance,
        @Nullable PotionEffectType efeito,
        int nivel,
        int duracaoTicks,
        double fator,
        double potencia,
        double velocidade,
        boolean incendiario,
        boolean quebraBlocos) {

    /** Conveniência: o gatilho derivado do tipo. */
    public Gatilho gatilho() {
        return tipo.gatilho();
    }

    @Override
    @Nullable
    public PotionEffectType efeito() {
        return efeito;
    }
}
