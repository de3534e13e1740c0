/*
 * Runs the powers attached to a custom item, working only from each Poder's parameters. Each
 * public entry point (right click, landing a hit, being hit, passive application) asks the item
 * for its powers of one trigger and switches on the power type to a private implementation. Types
 * that entry point does not handle fall into a default branch and do nothing. The only state is a
 * namespaced key, built once from the plugin, which is written into fireballs that must not break
 * blocks and exposed through an accessor so that mark can be read elsewhere. Refused actions are
 * reported to the player in red on the action bar.
 */
package com.soltelix.itensdaniel.poder;

import com.soltelix.itensdaniel.ItensDanielPlugin;
import com.soltelix.itensdaniel.item.ItemCustomizado;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Engine de poderes. Roda a lógica dos poderes de um item de forma
 * genérica e data-driven: não conhece nenhum item específico, só os parâmetros
 * de cada {@link Poder}.
 *
 * <p>Nos poderes ativos, o retorno booleano diz se o poder de fato disparou.</p>
 */
public final class Poderes {

    /**
     * Byte 1 under this key marks a fireball whose power has quebraBlocos false; fireballs that
     * may break blocks carry no entry at all.
     */
    private final NamespacedKey chaveSemGrief;

    public Poderes(ItensDanielPlugin plugin) {
        this.chaveSemGrief = new NamespacedKey(plugin, "bola-sem-grief");
    }

    public NamespacedKey chaveSemGrief() {
        return chaveSemGrief;
    }

    // --------------------------------------------------------------------
    // Ativos (gatilho CLIQUE_DIREITO)
    // --------------------------------------------------------------------

    /** Dispara todos os poderes de clique direito do item. @return se algum disparou */
    public boolean cliqueDireito(Player jogador, ItemCustomizado item) {
        boolean disparou = false;
        for (Poder poder : item.poderesDe(Gatilho.CLIQUE_DIREITO)) {
            // The non-short-circuit |= runs every power even after one has fired, so the result is
            // true if any fired; for example, CURA at full health (false) plus RAIO (true) gives
            // true.
            disparou |= switch (poder.tipo()) {
                case RAIO -> raio(jogador, poder);
                case TELEPORTE -> teleporte(jogador, poder);
                case BOLA_DE_FOGO -> bolaDeFogo(jogador, poder);
                case CURA -> cura(jogador, poder);
                case IMPULSO -> impulso(jogador, poder);
                default -> false;
            };
        }
        return disparou;
    }

    // --------------------------------------------------------------------
    // Combate (gatilhos AO_ACERTAR / AO_SER_ACERTADO)
    // --------------------------------------------------------------------

    /** Chamado no acerto do ataque do {@code atacante} no {@code alvo}; {@code dano} é o dano causado. */
    public void aoAcertar(Player atacante, LivingEntity alvo, double dano, ItemCustomizado item) {
        for (Poder poder : item.poderesDe(Gatilho.AO_ACERTAR)) {
            switch (poder.tipo()) {
                // Heals a share of the damage dealt: dano 8 with fator 0.25 restores 2 points,
                // capped at max health; a zero or negative result heals nothing.
                case ROUBO_DE_VIDA -> curar(atacante, dano * poder.fator());
                case CONGELAR -> alvo.addPotionEffect(new PotionEffect(
                        PotionEffectType.SLOWNESS, poder.duracaoTicks(), poder.nivel() - 1));
                default -> {
                }
            }
        }
    }

    /** Chamado quando {@code vitima} leva um acerto de {@code atacante}. */
    public void aoSerAcertado(Player vitima, Entity atacante, ItemCustomizado item) {
        for (Poder poder : item.poderesDe(Gatilho.AO_SER_ACERTADO)) {
            if (poder.tipo() == TipoPoder.EMPURRAO) {
                empurrar(vitima, atacante, poder);
            }
        }
    }

    // --------------------------------------------------------------------
    // Passivos
    // --------------------------------------------------------------------

    public void passivos(Player jogador, List<Poder> poderes, int duracaoTicks) {
        // The duration comes from the caller, not from the power, so every passive effect in one
        // call lasts the same time.
        for (Poder poder : poderes) {
            switch (poder.tipo()) {
                case EFEITO -> {
                    // An EFEITO power without a potion type is skipped silently.
                    if (poder.efeito() != null) {
                        // Applies amplifier nivel - 1 as an ambient effect with no particles and a
                        // visible icon.
                        jogador.addPotionEffect(new PotionEffect(
                                poder.efeito(), duracaoTicks, poder.nivel() - 1, true, false, true));
                    }
                }
                case IMA -> puxarItens(jogador, poder.alcance());
                default -> {
                }
            }
        }
    }

    /** Puxa os drops do chão do raio para o jogador. */
    private void puxarItens(Player jogador, double raio) {
        // The search area is a box of half-size raio, so drops in its corners are reached from
        // farther than raio.
        for (Entity perto : jogador.getNearbyEntities(raio, raio, raio)) {
            // Skips non-item entities, items whose pickup delay is Short.MAX_VALUE or higher, and
            // items in another world.
            if (!(perto instanceof Item item) || item.getPickupDelay() >= Short.MAX_VALUE
                    || !item.getWorld().equals(jogador.getWorld())) {
                continue;
            }
            // Aims half a block above the player's feet.
            Vector puxao = jogador.getLocation().add(0, 0.5, 0).toVector().subtract(item.getLocation().toVector());
            // Drops that are already almost at the target are left alone, because normalizing a
            // near-zero vector would divide by about zero.
            if (puxao.lengthSquared() < 1.0E-4) {
                continue;
            }
            // Each drop gets a fixed speed of 0.4 regardless of its distance.
            item.setVelocity(puxao.normalize().multiply(0.4));
        }
    }

    // --------------------------------------------------------------------
    // Implementações
    // --------------------------------------------------------------------

    private boolean impulso(Player jogador, Poder poder) {
        Vector empurrao = jogador.getEyeLocation().getDirection().multiply(poder.fator());
        // Forces at least 0.35 of lift; looking straight down with fator 2 gives y -2, which is
        // raised to 0.35.
        empurrao.setY(Math.max(empurrao.getY(), 0.35));
        jogador.setVelocity(empurrao);
        // Slow Falling rápido amortece a queda no ar.
        jogador.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 100, 0, true, false, true));
        jogador.getWorld().playSound(jogador.getLocation(), Sound.ENTITY_BREEZE_SHOOT, 1f, 1.2f);
        return true;
    }

    /**
     * Always reports firing, because the lightning strikes even in empty air.
     */
    private boolean raio(Player jogador, Poder poder) {
        Location alvo = mirar(jogador, poder.alcance());
        jogador.getWorld().strikeLightning(alvo);
        return true;
    }

    private boolean teleporte(Player jogador, Poder poder) {
        // alcance is clamped to at least 1 and truncated, so 7.9 searches 7 blocks.
        Block bloco = jogador.getTargetBlockExact((int) Math.max(1, poder.alcance()));
        if (bloco == null) {
            avisar(jogador, "Mire em um bloco dentro de " + (int) poder.alcance() + " blocos.");
            return false;
        }
        // Centre of the top face of the targeted block.
        Location destino = bloco.getLocation().add(0.5, 1, 0.5);
        destino.setYaw(jogador.getLocation().getYaw());
        destino.setPitch(jogador.getLocation().getPitch());
        // Checks the first spot plus up to four spots above it, one block at a time.
        for (int i = 0; i < 4 && !cabe(destino); i++) {
            destino.add(0, 1, 0); // sobe até achar espaço livre
        }
        if (!cabe(destino)) {
            avisar(jogador, "Nao ha espaco para aparecer ali.");
            return false;
        }
        // Sound plays at the origin before the teleport and at the destination after it.
        jogador.getWorld().playSound(jogador.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1f, 1f);
        jogador.teleport(destino);
        jogador.getWorld().playSound(destino, Sound.ENTITY_ENDERMAN_TELEPORT, 1f, 1f);
        return true;
    }

    private boolean bolaDeFogo(Player jogador, Poder poder) {
        Vector direcao = jogador.getEyeLocation().getDirection().multiply(poder.velocidade());
        Fireball bola = jogador.launchProjectile(Fireball.class, direcao);
        // Explosion power comes from potencia, narrowed to float.
        bola.setYield((float) poder.potencia());
        bola.setIsIncendiary(poder.incendiario());
        if (!poder.quebraBlocos()) {
            // Marca a bola como sem grief (não deve quebrar blocos).
            bola.getPersistentDataContainer().set(chaveSemGrief, PersistentDataType.BYTE, (byte) 1);
        }
        return true;
    }

    private boolean cura(Player jogador, Poder poder) {
        double max = maximoDeVida(jogador);
        // At or above max health nothing happens and false is returned, so the click does not
        // count as fired.
        if (jogador.getHealth() >= max) {
            avisar(jogador, "Sua vida ja esta cheia.");
            return false;
        }
        curar(jogador, poder.fator());
        jogador.getWorld().playSound(jogador.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1.6f);
        return true;
    }

    private void empurrar(Player vitima, Entity atacante, Poder poder) {
        // Points from the victim to the attacker, so the attacker is pushed away.
        Vector direcao = atacante.getLocation().toVector().subtract(vitima.getLocation().toVector());
        if (direcao.lengthSquared() < 1.0E-4) {
            // If the two overlap there is no direction, so the push goes straight up at speed 1
            // and fator is ignored.
            direcao = new Vector(0, 1, 0);
        } else {
            direcao = direcao.normalize().multiply(poder.fator());
        }
        // Guarantees at least 0.4 of upward speed, which lifts the attacker even when pushed
        // horizontally.
        direcao.setY(Math.max(0.4, direcao.getY()));
        atacante.setVelocity(direcao);
    }

    private void curar(Player jogador, double pontos) {
        // Non-positive amounts are ignored, so this helper never lowers health.
        if (pontos <= 0) {
            return;
        }
        double max = maximoDeVida(jogador);
        jogador.setHealth(Math.min(max, jogador.getHealth() + pontos));
    }

    private static double maximoDeVida(Player jogador) {
        AttributeInstance atributo = jogador.getAttribute(Attribute.MAX_HEALTH);
        // Uses 20 when the player has no max-health attribute.
        return atributo != null ? atributo.getValue() : 20.0;
    }

    /** Ponto para onde mirar o raio: o bloco olhado ou, no ar, a distância máxima. */
    private static Location mirar(Player jogador, double alcance) {
        Block bloco = jogador.getTargetBlockExact((int) Math.max(1, alcance));
        if (bloco != null) {
            // Hits the centre of the targeted block at its own height.
            return bloco.getLocation().add(0.5, 0, 0.5);
        }
        Location olhos = jogador.getEyeLocation();
        // With nothing in reach, the point is alcance blocks along the view, using the unclamped
        // value, unlike the block search.
        return olhos.add(olhos.getDirection().multiply(alcance));
    }

    /** O espaço cabe uma hitbox de jogador (2 blocos passáveis)? */
    private static boolean cabe(Location local) {
        // A player needs both the feet block and the head block to be passable.
        return local.getBlock().isPassable()
                && local.clone().add(0, 1, 0).getBlock().isPassable();
    }

    private static void avisar(Player jogador, String texto) {
        jogador.sendActionBar(Component.text(texto, NamedTextColor.RED));
    }
}
