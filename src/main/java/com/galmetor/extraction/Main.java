/*
 * Starts the application by showing a MainMenu. The constructor loads a theme pack from the
 * classpath and hands it to setSkin, which installs it as the Swing look and feel and turns on
 * look-and-feel window decorations. Errors while skinning are printed, not thrown.
 */
package com.galmetor.extraction;

import com.galmetor.extraction.ui.MainMenu;
import com.l2fprod.gui.plaf.skin.Skin;
import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class Main {

	private static void setSkin(InputStream in) {
		try {
			Skin skin = SkinLookAndFeel.loadThemePack(in);
			SkinLookAndFeel.setSkin(skin);
			UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel");

		    // for the window decoration, we set this property:
		    Method method = JFrame.class.getMethod("setDefaultLookAndFeelDecorated", new Class[] { boolean.class });
		    // setDefaultLookAndFeelDecorated is static, so the target passed to invoke is null and
		    // the only argument is Boolean.TRUE.
		    method.invoke( null, new Object[] { Boolean.TRUE });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Main() {
		// Resolved by the class loader, so the path is relative to the classpath root and has no
		// leading slash.
		String filename = "com/galmetor/extraction/var/tigerthemepack.zip";

		ClassLoader clr = getClass().getClassLoader();
		InputStream in = clr.getResourceAsStream(filename);
		setSkin(in);
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void main(String[] args) {
		new MainMenu().setVisible(true);
	}
}
