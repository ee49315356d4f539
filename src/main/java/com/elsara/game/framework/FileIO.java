/*
 * Opens read-only streams on assets, and streams on named files in the directory given at
 * construction. Callers close every stream they get.
 */
package com.elsara.game.framework;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The game's assets, and files in the app's own storage. */
public final class FileIO {
	private final AssetManager assets;
	private final File directory;

	FileIO(AssetManager assets, File directory) {
		this.assets = assets;
		this.directory = directory;
	}

	public InputStream open(String assetPath) throws IOException {
		return assets.open(assetPath);
	}

	public InputStream readFile(String name) throws IOException {
		return new FileInputStream(new File(directory, name));
	}

	public OutputStream writeFile(String name) throws IOException {
		// FileOutputStream replaces any file that already has this name.
		return new FileOutputStream(new File(directory, name));
	}
}
