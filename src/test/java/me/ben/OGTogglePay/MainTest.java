/*
 * Runs the plugin under the stub server with a scripted session and an edited config file, then
 * checks the exact chat transcript it prints.
 */
package me.ben.OGTogglePay;

import static org.junit.Assert.assertEquals;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.junit.Test;

public class MainTest {
	
	@Test
	public void togglesRefusesAndBlocksPayments() throws Exception {
		Files.createDirectories(Paths.get("plugins/OGTogglePay"));
		Files.write(Paths.get("plugins/OGTogglePay/config.yml"), "payment_disable: '&cEdited'".getBytes());
		System.setIn(new ByteArrayInputStream("join Ann togglepay.use\njoin Bob\nAnn /togglepay\nBob /epay Ann 5\nBob /pay Ann 5 6\nBob /togglepay\n/togglepay\nAnn /togglepay\n".getBytes()));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Bukkit.main(null);
		// A bare "/pay" or "/togglepay" line means onCommand returned false; the edited
		// payment_disable text replaces the default on Ann's first toggle.
		assertEquals("Ann: §8[§aPay§8] §cEdited\nBob: §8[§aPay§8] §cAnn does not accept payments.\nBob: /pay\nBob: §8[§aPay§8] §cNo permission.\nBob: /togglepay\n§8[§aPay§8] §7Only players can use this!\n/togglepay\nAnn: §8[§aPay§8] §aPayments on.\n", out.toString("UTF-8"));
	}
}
