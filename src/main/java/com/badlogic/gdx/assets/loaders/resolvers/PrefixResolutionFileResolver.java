/*
 * Builds a per-resolution path by putting the resolution suffix first, then the base file's parent
 * directory and name, so suffix "hd" with "ui/btn.png" gives "hd/ui/btn.png".
 */
package com.badlogic.gdx.assets.loaders.resolvers;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.files.FileHandle;

public class PrefixResolutionFileResolver extends ResolutionFileResolver{

	public PrefixResolutionFileResolver(FileHandleResolver baseResolver, Resolution[] descriptors) {
		super(baseResolver, descriptors);
	}

	@Override
	protected String resolve(FileHandle baseFile, String suffix) {
		return suffix + "/" + baseFile.parent() + "/" + baseFile.name();
	}

}
