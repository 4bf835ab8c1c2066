// Stand-in for the Bukkit server: loads the plug-in that plugin.yml names, keeps the online players,
// runs their commands and fires their block events. main() is the start: it reads those lines from standard input.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Instantiates the class that plugin.yml names as main, enables it, then turns each input line
 * into a join, a command through onCommand, or a block event.
 */
public class Server{

	private static final String FORMS = String.join("\n", "<player> join [permission...]", "<player> /<command> [args...]",
			"console /<command> [args...]", "<player> break", "<player> place");

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final CommandSender console = new CommandSender("console");
	private final YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml")));
	private final JavaPlugin plugin;

	public Server(File pluginsFolder) throws ReflectiveOperationException{
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, description.getString("name")));
		plugin.onEnable();
	}
	public PluginManager getPluginManager(){
		return pluginManager;
	}
	/**
	 * Matches only the exact name, ignoring case; Bukkit's server also falls back to an online
	 * name that starts with it.
	 */
	public Player getPlayer(String name){
		return players.get(name.toLowerCase());
	}
	/**
	 * Runs one line of the start; a line of no known form prints the forms.
	 */
	public void run(String line) throws ReflectiveOperationException{
		String[] words = line.trim().split("\\s+");
		CommandSender sender = words[0].equals("console") ? console : getPlayer(words[0]);
		String action = words.length > 1 ? words[1] : "";
		String name = action.substring(Math.min(1, action.length())).toLowerCase();
		if(action.equals("join")){
			players.put(words[0].toLowerCase(), new Player(words[0], Arrays.copyOfRange(words, 2, words.length)));
		}else if(sender != null && action.startsWith("/") && description.isConfigurationSection("commands." + name)){
			String label = action.substring(1);
			if(!plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, 2, words.length))){
				// As the real server does, false sends the command's usage.
				sender.sendMessage(description.getString("commands." + name + ".usage").replace("<command>", label));
			}
		}else if(sender instanceof Player && (action.equals("break") || action.equals("place"))){
			BlockEvent event = action.equals("break") ? new BlockBreakEvent((Player) sender) : new BlockPlaceEvent((Player) sender);
			pluginManager.callEvent(event);
			System.out.println(sender.getName() + (event.isCancelled() ? " could not " : " did ") + action + " a block");
		}else{
			System.out.println(FORMS);
		}
	}
	public static void main(String[] args) throws ReflectiveOperationException{
		Server server = new Server(new File("plugins"));
		Scanner input = new Scanner(System.in);
		while(input.hasNextLine()){
			server.run(input.nextLine());
		}
	}
}
