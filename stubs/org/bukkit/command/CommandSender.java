// Stand-in for the Bukkit API's CommandSender: the console, or a player; what it is told is printed.
package org.bukkit.command;

import java.util.Set;

public class CommandSender{

	private final String name;
	private final Set<String> permissions;

	public CommandSender(String name, String... permissions){
		this.name = name;
		this.permissions = Set.of(permissions);
	}
	public String getName(){
		return name;
	}
	public boolean hasPermission(String permission){
		return permissions.contains(permission);
	}
	public void sendMessage(String message){
		System.out.println("[" + name + "] " + message);
	}
}
