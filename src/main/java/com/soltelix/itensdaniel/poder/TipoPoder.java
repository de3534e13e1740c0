package com.soltelix.itensdaniel.poder;

/**
 * Tipos de poder disponíveis. Cada um é data-driven: seus parâmetros moram no
 * {@link Poder}, e cada tipo define o seu {@link Gatilho}.
 */
public enum TipoPoder {

    // Ativos (CLIQUE_DIREITO)
    /** Raio que atinge o alvo. Parâmetro: alcance. */
    RAIO(Gatilho.CLIQUE_DIREITO),
    /** Teleporta até o bloco mirado. Parâmetro: alcance (distância máxima). */
    TELEPORTE(Gatilho.CLIQUE_DIREITO),
    /** Lança uma bola de fogo. Parâmetros: potência, incendiário, velocidade, quebraBlocos. */
    BOLA_DE_FOGO(Gatilho.CLIQUE_DIREITO),
    /** Cura pontos de vida. Parâmetro: fator (pontos). */
    CURA(Gatilho.CLIQUE_DIREITO),
    /** Dispara o portador na direção olhada. Parâmetro: fator (força). */
    IMPULSO(Gatilho.CLIQUE_DIREITO),

    // Mineração
    /** Quebra bloco indestrutível. (CLIQUE_ESQUERDO) */
    QUEBRA_INDESTRUTIVEL(Gatilho.CLIQUE_ESQUERDO),
    /** Quebra em área. Parâmetro: alcance. (AO_MINERAR) */
    AREA(Gatilho.AO_MINERAR),
    /** Funde os drops da mineração. (AO_MINERAR) */
    FUNDIR(Gatilho.AO_MINERAR),

    // Passivos (PASSIVO)
    /** Aplica um PotionEffect persistente. Parâmetros: efeito, nivel. */
    EFEITO(Gatilho.PASSIVO),
    /** Concede voo. */
    VOO(Gatilho.PASSIVO),
    /** Luz. */
    LUZ(Gatilho.PASSIVO),
    /** Imã: puxa os drops no chão para o jogador. Parâmetro: alcance (raio). */
    IMA(Gatilho.PASSIVO),

    // Combate
    /** Cura uma fração do dano causado. Parâmetro: fator. (AO_ACERTAR) */
    ROUBO_DE_VIDA(Gatilho.AO_ACERTAR),
    /** Aplica slowness no alvo. Parâmetros: nivel, duracaoTicks. (AO_ACERTAR) */
    CONGELAR(Gatilho.AO_ACERTAR),
    /** Empurra o atacante para longe. Parâmetro: fator (força). (AO_SER_ACERTADO) */
    EMPURRAO(Gatilho.AO_SER_ACERTADO);

    private final Gatilho gatilho;

    TipoPoder(Gatilho gatilho) {
        this.gatilho = gatilho;
    }

    public Gatilho gatilho() {
        return gatilho;
    }
}
