/*
 * Resolves asset names to absolute files under a base path by joining them with a slash, so base
 * "/data/game" and "a.png" give "/data/game/a.png".
 */
package com.badlogic.gdx.assets.loaders.resolvers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class CustomAbsoluteFileHandleResolver implements FileHandleResolver {
	
	private final String basePath;
	
	public CustomAbsoluteFileHandleResolver(String basePath) {
		this.basePath = basePath;
	}
		
	@Override
	public FileHandle resolve (String fileName) {
		return Gdx.files.absolute(basePath + "/" + fileName);
	}
}
