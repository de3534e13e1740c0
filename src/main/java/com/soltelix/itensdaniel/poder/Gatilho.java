package com.soltelix.itensdaniel.poder;

/** Onde no ciclo de vida do item um poder dispara. */
public enum Gatilho {
    CLIQUE_DIREITO,
    CLIQUE_ESQUERDO,
    AO_MINERAR,
    PASSIVO,
    /** Reage a acertar uma entidade. */
    AO_ACERTAR,
    /** Reage a ser acertado, com o item nas mãos ou na armadura equipada. */
    AO_SER_ACERTADO
}
