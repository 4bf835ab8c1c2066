// Stand-in for the Bukkit API's PluginManager: registers listeners and runs their handlers for each event that the server fires.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager{

	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin){
		// Only public methods count here; Bukkit also registers non-public declared handlers.
		for(Method method : listener.getClass().getMethods()){
			if(method.isAnnotationPresent(EventHandler.class)){
				handlers.put(method, listener);
			}
		}
	}
	/**
	 * Runs each handler whose parameter takes the event, LOWEST priority first.
	 */
	public void callEvent(Object event) throws ReflectiveOperationException{
		for(EventPriority priority : EventPriority.values()){
			for(Map.Entry<Method, Listener> handler : handlers.entrySet()){
				Method method = handler.getKey();
				if(method.getAnnotation(EventHandler.class).priority() == priority && method.getParameterTypes()[0].isInstance(event)){
					method.invoke(handler.getValue(), event);
				}
			}
		}
	}
}
