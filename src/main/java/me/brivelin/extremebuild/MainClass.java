/*
 * Cancels block breaking and placing for any player who is not in an in-memory list of build-mode
 * players, and lets players with permission manage that list through the /build command. onEnable
 * registers the class as its own event listener and writes default message strings into the
 * config. Both event handlers and the command handler share the build list, read their messages
 * from the config on every use, and turn '&' colour codes into chat colours. The list is never
 * written to disk, so a new plugin instance starts with nobody in build mode.
 */
package me.brivelin.extremebuild;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin implements Listener{

	/**
	 * Being in this list is the only thing that marks a player as in build mode; contains and
	 * remove rely on Player equality, and every add is guarded by a contains check, so a player
	 * appears at most once.
	 */
	ArrayList<Player> build = new ArrayList<Player>();
	
	public void onEnable(){
		getServer().getPluginManager().registerEvents(this, this);
		//Config
		getConfig().options().copyDefaults(true);
		// Because copyDefaults(true) was set first, the saveConfig below writes only keys missing
		// from the file and keeps values the server owner has already edited.
		getConfig().addDefault("messages.Not-In-Build-Mode", "&cYou are not in Build Mode! You can't break blocks.");
		getConfig().addDefault("messages.Build-Mode-On", "&aBuild Mode turned on!");
		getConfig().addDefault("messages.Build-Mode-Off", "&aBuild Mode turned off!");
		getConfig().addDefault("messages.No-Perms", "&cYou do not have permissions for this!");
		getConfig().addDefault("messages.Reloaded", "&aThe config file has been Reloaded!");
		getConfig().addDefault("messages.Check-On", "&a%player%''s build mode is turned on!");
		getConfig().addDefault("messages.Check-Off", "&a%player%''s build mode is turned off!");
		getConfig().addDefault("messages.Check-Fail", "&cThe target player is not online! &8(&c%player%&8)");
		getConfig().addDefault("messages.Failed-Args", "&cUsage: /build check <Player>");
		getConfig().addDefault("messages.usage.Toggle", "&7Toggles the build mode.");
		getConfig().addDefault("messages.usage.Turn-On", "&7Turns on the build mode!");
		getConfig().addDefault("messages.usage.Turn-Off", "&7Turns off the build mode");
		getConfig().addDefault("messages.usage.Reload", "&7Reload the config file.");
		getConfig().addDefault("messages.usage.Check", "&7Checks the target players''s build status!");
		saveConfig();
	}

	/**
	 * HIGHEST runs after the lower priorities, so this cancel overrides what earlier listeners
	 * decided, leaving only MONITOR after it.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBreak(BlockBreakEvent e){
		Player player = e.getPlayer();
		if(build.contains(player)){
			//Nothing
		}else{
			// Every player outside build mode is blocked and told why, whether or not they hold
			// extremebuild.build.
			e.setCancelled(true);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.Not-In-Build-Mode")));
		}
	}
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlace(BlockPlaceEvent e){
		Player player = e.getPlayer();
		if(build.contains(player)){
			//pass..
		}else{
			// Unlike breaking, placing only sends the message to holders of extremebuild.build;
			// anyone else has the place cancelled without a message.
			if(player.hasPermission("extremebuild.build")){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.Not-In-Build-Mode")));
			}
			e.setCancelled(true);
		}
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Null for console senders, but the check below returns false for any non-player before
		// player is used, so player is never null inside that branch.
		Player player = sender instanceof Player ? (Player) sender : null;
		if(cmd.getName().equalsIgnoreCase("build") && sender instanceof Player){
			if(player.hasPermission("extremebuild.build")){
				//PASS
			}else{
				// Returning false without a message makes Bukkit show the command's usage text, so
				// a player without extremebuild.build sees no No-Perms message here.
				return false;
			}
			// A bare /build prints the same help block as /build help or /build ?.
			if(args.length == 0){
				//Help..
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f&m+---------------+&6 Build Mode &f&m+---------------+"));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/build toggle " + getConfig().getString("messages.usage.Toggle")));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/build on " + getConfig().getString("messages.usage.Turn-On")));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/build off " + getConfig().getString("messages.usage.Turn-Off")));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/build check <Player> " + getConfig().getString("messages.usage.Check")));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/build reload " + getConfig().getString("messages.usage.Reload")));
				return true;
			}else{
				if(args[0].equalsIgnoreCase("toggle")){
					//Toggle
					if(build.contains(player)){
						build.remove(player);
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.Build-Mode-Off")));
						return true;
					}else{
						build.add(player);
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.Build-Mode-On")));
						return true;
					}
				}else{
					// If the player is already in build mode, this branch only resends
					// Build-Mode-On, so the list never gains a duplicate; off below likewise only
					// resends Build-Mode-Off.
					if(args[0].equalsIgnoreCase("on")){
						//ON
						if(build.contains(player)){
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.Build-Mode-On")));
							return true;
						}else{
							build.add(player);
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.Build-Mode-On")));
							return true;
						}
							
					}else{
						if(args[0].equalsIgnoreCase("off")){
							//OFF
							if(build.contains(player)){
								build.remove(player);
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.Build-Mode-Off")));
								return true;
							}else{
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.Build-Mode-Off")));
								return true;
							}
						}else{
							if(args[0].equalsIgnoreCase("reload")){
								//RELOAD
								reloadConfig();
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.Reloaded")));
								return true;
							}else{
								if(args[0].equalsIgnoreCase("check")){
									//CHECK
									if(args.length == 2){
										// Check needs extremebuild.check in addition to the
										// extremebuild.build required for every subcommand.
										if(player.hasPermission("extremebuild.check")){
											// getPlayer returns null for a name with no online
											// match: an offline or unknown name gets Check-Fail.
											if(getServer().getPlayer(args[1]) != null){
												if(build.contains(getServer().getPlayer(args[1]))){
													// The placeholder is filled with args[1] as typed,
													// not the online player's real name; for example,
													// /build check steve when Steve is online and
													// building prints steve's build mode is turned on.
													player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.Check-On").replace("%player%", args[1])));
													return true;
												}else{
													player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.Check-Off").replace("%player%", args[1])));
													return true;
												}
											}else{
												player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.Check-Fail").replace("%player%", args[1])));
												return true;
											}
										}else{
											player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.No-Perms")));
											return true;
										}
									}else{
										// Any count other than two arguments, such as /build check
										// or /build check a b, gets the usage line instead.
										player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.Failed-Args")));
										return true;
									}	
								}else{
									// Only "?" has to match exactly, while help ignores case.
									if(args[0].equalsIgnoreCase("help") || args[0].equals("?")){
										//HELP
										player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f&m+---------------+&6 Build Mode &f&m+---------------+"));
										player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/build toggle " + getConfig().getString("messages.usage.Toggle")));
										player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/build on " + getConfig().getString("messages.usage.Turn-On")));
										player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/build off " + getConfig().getString("messages.usage.Turn-Off")));
										player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/build check <Player> " + getConfig().getString("messages.usage.Check")));
										player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/build reload " + getConfig().getString("messages.usage.Reload")));
										return true;
									}
								}
							}
							
						}
							
					}
					
				}
				
			}
				
		}
			
		else{
			// Console senders and any other command routed here fall through to false.
			return false;
		}			
		// Reached for unknown subcommands; false makes Bukkit echo the usage.
		return false;	
	}
	
}
