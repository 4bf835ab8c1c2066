// Stand-in for the Bukkit API's JavaPlugin: its server, and config.yml in its data folder, handed on to yamlconfiguration.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Keeps config.yml lazily loaded; unlike Bukkit, no jar defaults are applied, and a failed save
 * throws instead of being logged.
 */
public class JavaPlugin{

	private Server server;
	private File configFile;
	private YamlConfiguration config;

	public void init(Server server, File dataFolder){
		this.server = server;
		configFile = new File(dataFolder, "config.yml");
	}
	public Server getServer(){
		return server;
	}
	public YamlConfiguration getConfig(){
		if(config == null){
			reloadConfig();
		}
		return config;
	}
	public void saveConfig(){
		configFile.getParentFile().mkdirs();
		try{
			getConfig().save(configFile);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
	public void reloadConfig(){
		config = configFile.exists() ? YamlConfiguration.loadConfiguration(configFile) : new YamlConfiguration();
	}
	public void onEnable(){
	}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}
}
