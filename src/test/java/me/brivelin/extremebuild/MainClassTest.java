/*
 * Drives the plug-in through Server by feeding it script lines and comparing what senders are told
 * and what block actions print. Each test gets a fresh temporary plugins folder and a server that
 * enables the plug-in there, which writes config.yml. Alice joins with build and check
 * permissions, and Bob joins with none. run swaps System.out for a buffer, so everything printed
 * becomes its return value.
 */
package me.brivelin.extremebuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainClassTest{

	/**
	 * The leading space comes from sendMessage, which prints "[name] " before the message, so the
	 * tests prefix this with just "[name]".
	 */
	static final String USAGE = " /build [toggle|on|off|check <Player>|reload]\n";
	/**
	 * Only a refused break produces this message; in the tests a refused place prints just the
	 * server's "could not place" line.
	 */
	static final String NOT_IN_BUILD_MODE = "[Alice] §cYou are not in Build Mode! You can't break blocks.\n";

	@TempDir
	File folder;
	Server server;

	@BeforeEach
	void start() throws Exception{
		// A new server per test re-enables the plug-in in the empty temporary folder, so no config
		// edits or build modes carry over between tests.
		server = new Server(folder);
		// Alice gets both permissions the subcommands check; Bob has none, so his commands end in
		// the usage (see the last test).
		run("Alice join extremebuild.build extremebuild.check", "Bob join");
	}

	/**
	 * Runs the lines as the start does and returns what they printed.
	 */
	String run(String... lines) throws Exception{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The real stream is kept so that finally can restore it even when server.run throws, and
		// later tests and the runner print normally again.
		PrintStream standardOut = System.out;
		// Autoflush pushes each println into the buffer at once.
		System.setOut(new PrintStream(out, true));
		try{
			for(String line : lines){
				server.run(line);
			}
		}finally{
			System.setOut(standardOut);
		}
		return out.toString();
	}

	@Test
	void enablingWritesEveryMessageToConfig(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(folder, "ExtremeBuild/config.yml"));
		// A deep getValues also yields sections and non-text settings, so the filter counts only
		// strings; exactly 14 are expected.
		assertEquals(14, config.getValues(true).values().stream().filter(String.class::isInstance).count());
		assertEquals("&aBuild Mode turned on!", config.getString("messages.Build-Mode-On"));
	}

	@Test
	void breakAndPlaceGoThroughOnlyInBuildMode() throws Exception{
		// Output follows input order: Bob's break gives the refusal message and then the server
		// line, his place gives only the server line, and Alice's place, while she is not in build
		// mode, gives only the server line too.
		assertEquals(NOT_IN_BUILD_MODE.replace("Alice", "Bob") + "Bob could not break a block\nBob could not place a block\n"
				+ NOT_IN_BUILD_MODE + "Alice could not place a block\n", run("Bob break", "Bob place", "Alice place"));
		run("Alice /build toggle");
		assertEquals("Alice did break a block\nAlice did place a block\n", run("Alice break", "Alice place"));
	}

	@Test
	void buildHelpAndQuestionMarkListTheSubcommands() throws Exception{
		String help = run("Alice /build");
		// Five of the six lines match the subcommands checked below, which leaves one other line.
		assertEquals(6, help.lines().count());
		for(String subcommand : new String[]{"toggle", "on", "off", "check <Player>", "reload"}){
			assertTrue(help.contains("[Alice] §e/build " + subcommand + " §7"), subcommand);
		}
		// help and ? must give output identical to a bare /build.
		assertEquals(help, run("Alice /build help"));
		assertEquals(help, run("Alice /build ?"));
	}

	@Test
	void toggleTurnsBuildModeOnThenOff() throws Exception{
		assertEquals("[Alice] §aBuild Mode turned on!\nAlice did break a block\n[Alice] §aBuild Mode turned off!\n" + NOT_IN_BUILD_MODE
				+ "Alice could not break a block\n", run("Alice /build toggle", "Alice break", "Alice /build toggle", "Alice break"));
	}

	@Test
	void onAndOffAnswerOnceAndSetTheMode() throws Exception{
		String on = "[Alice] §aBuild Mode turned on!\n", off = "[Alice] §aBuild Mode turned off!\n";
		// A second on repeats the same message rather than reporting that the mode is already on.
		assertEquals(on + on + "Alice did break a block\n", run("Alice /build on", "Alice /build on", "Alice break"));
		assertEquals(off + off + NOT_IN_BUILD_MODE + "Alice could not break a block\n", run("Alice /build off", "Alice /build off", "Alice break"));
	}

	@Test
	void checkReportsTheTargetsMode() throws Exception{
		run("Carol join extremebuild.build", "Carol /build on");
		// The expected text keeps the doubled apostrophe as printed. Carol lacks the check
		// permission, a missing name gives the check usage, and the name Ca$h comes back
		// unchanged.
		assertEquals("[Alice] §aCarol''s build mode is turned on!\n[Alice] §aBob''s build mode is turned off!\n"
				+ "[Alice] §cThe target player is not online! §8(§cNobody§8)\n[Carol] §cYou do not have permissions for this!\n"
				+ "[Alice] §cUsage: /build check <Player>\n[Alice] §cThe target player is not online! §8(§cCa$h§8)\n",
				run("Alice /build check Carol", "Alice /build check Bob", "Alice /build check Nobody", "Carol /build check Alice", "Alice /build check",
						"Alice /build check Ca$h"));
	}

	@Test
	void reloadBringsInAnEditedMessage() throws Exception{
		Path config = folder.toPath().resolve("ExtremeBuild/config.yml");
		// The file is edited on disk after enabling, so the new text appears only if reload
		// rereads it; the &b becomes §b on output.
		Files.writeString(config, Files.readString(config).replace("&aBuild Mode turned on!", "&bBuilding!"));
		assertEquals("[Alice] §aThe config file has been Reloaded!\n[Alice] §bBuilding!\n", run("Alice /build reload", "Alice /build toggle"));
	}

	@Test
	void consoleUnpermittedPlayerAndUnknownSubcommandGetTheUsage() throws Exception{
		// The console, Bob without permission, and the unknown subcommand fly all get only the
		// usage line.
		assertEquals("[console]" + USAGE + "[Bob]" + USAGE + "[Alice]" + USAGE, run("console /build toggle", "Bob /build toggle", "Alice /build fly"));
	}
}
