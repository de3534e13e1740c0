package com.soltelix.itensdaniel.poder;

import com.soltelix.itensdaniel.ItensDanielPlugin;
import com.soltelix.itensdaniel.item.ItemCustomizado;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Passivos são verificados (e reaplicados) a cada segundo.
 */
public final class PassivosTask implements Runnable {

    /** Período do loop de passivos. */
    public static final long PERIODO_TICKS = 20L;
    private static final int DURACAO_EFEITO_TICKS = 60; // duração dos efeitos, renovada a cada execução

    private final ItensDanielPlugin plugin;
    /** Quem o plugin elevou a voar (e, logo, a rebaixar ao perder). */
    private final Set<UUID> vooConcedido = new HashSet<>();

    public PassivosTask(ItensDanielPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        for (Player jogador : plugin.getServer().getOnlinePlayers()) {
            List<Poder> passivos = passivosDe(jogador);
            boolean querVoo = false;
            boolean querLuz = false;
            for (Poder poder : passivos) {
                if (poder.tipo() == TipoPoder.VOO) querVoo = true;
                else if (poder.tipo() == TipoPoder.LUZ) querLuz = true;
            }
            plugin.getPoderes().passivos(jogador, passivos, DURACAO_EFEITO_TICKS);
            aplicarVoo(jogador, querVoo);
            plugin.getLuzDinamica().definirAtivo(jogador.getUniqueId(), querLuz);
        }
    }

    /** Todos os poderes {@link Gatilho#PASSIVO} dos itens na mão principal, outra mão e armadura. */
    private List<Poder> passivosDe(Player jogador) {
        List<Poder> poderes = new ArrayList<>();
        PlayerInventory inv = jogador.getInventory();
        somar(poderes, inv.getItemInMainHand());
        somar(poderes, inv.getItemInOffHand());
        for (var peca : inv.getArmorContents()) {
            somar(poderes, peca);
        }
        return poderes;
    }

    private void somar(List<Poder> poderes, ItemStack stack) {
        ItemCustomizado item = plugin.getItemManager().de(stack);
        if (item != null) {
            poderes.addAll(item.poderesDe(Gatilho.PASSIVO));
        }
    }

    private void aplicarVoo(Player jogador, boolean querVoo) {
        GameMode modo = jogador.getGameMode();
        if (modo == GameMode.CREATIVE || modo == GameMode.SPECTATOR) {
            vooConcedido.remove(jogador.getUniqueId()); // modo do próprio jogo: não mexe mais
            return;
        }
        if (querVoo) {
            jogador.setAllowFlight(true);
            vooConcedido.add(jogador.getUniqueId());
        } else if (vooConcedido.remove(jogador.getUniqueId())) {
            jogador.setFlying(false);
            jogador.setAllowFlight(false);
        }
    }

    /** Remove o registro de voo concedido (ao sair do servidor). */
    public void esquecer(UUID jogador) {
        vooConcedido.remove(jogador);
    }

    /** Retira o voo concedido pelo plugin ao desligá-lo. */
    public void desligar() {
        for (Player jogador : plugin.getServer().getOnlinePlayers()) {
            aplicarVoo(jogador, false); // com a task morta, voar sem poder seria voo para sempre
        }
        vooConcedido.clear();
    }
}
