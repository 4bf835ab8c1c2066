// Stand-in for the Bukkit API's Player: a sender with a name and the permissions it joined with.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender{

	public Player(String name, String... permissions){
		super(name, permissions);
	}
}
