package com.soltelix.itensdaniel;

import com.soltelix.itensdaniel.item.Cooldowns;
import com.soltelix.itensdaniel.item.ItemManager;
import com.soltelix.itensdaniel.listener.ItemListener;
import com.soltelix.itensdaniel.listener.MenuListener;
import com.soltelix.itensdaniel.poder.LuzDinamica;
import com.soltelix.itensdaniel.poder.Mineracao;
import com.soltelix.itensdaniel.poder.PassivosTask;
import com.soltelix.itensdaniel.poder.Poderes;

import org.bukkit.plugin.java.JavaPlugin;

/** Classe que o Paper inicia: monta as partes, registra os listeners e liga os timers. */
public final class ItensDanielPlugin extends JavaPlugin {

    private ItemManager itemManager;
    private Cooldowns cooldowns;
    private Poderes poderes;
    private Mineracao mineracao;
    private PassivosTask passivosTask;
    private LuzDinamica luzDinamica;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        itemManager = new ItemManager(this);
        cooldowns = new Cooldowns();
        poderes = new Poderes(this);
        mineracao = new Mineracao();
        passivosTask = new PassivosTask(this);
        luzDinamica = new LuzDinamica(this);
        itemManager.carregar();

        getServer().getPluginManager().registerEvents(new ItemListener(this), this);
        getServer().getPluginManager().registerEvents(new MenuListener(this), this);
        getServer().getScheduler().runTaskTimer(this, passivosTask, 0L, PassivosTask.PERIODO_TICKS);
        getServer().getScheduler().runTaskTimer(this, luzDinamica, 0L, LuzDinamica.PERIODO_TICKS);
    }

    @Override
    public void onDisable() {
        passivosTask.desligar();
        luzDinamica.desligar();
        cooldowns.limpar();
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    public Cooldowns getCooldowns() {
        return cooldowns;
    }

    public Poderes getPoderes() {
        return poderes;
    }

    public Mineracao getMineracao() {
        return mineracao;
    }

    public PassivosTask getPassivosTask() {
        return passivosTask;
    }

    public LuzDinamica getLuzDinamica() {
        return luzDinamica;
    }
}
