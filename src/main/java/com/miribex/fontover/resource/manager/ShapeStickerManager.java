package com.miribex.fontover.resource.manager;

import android.content.Context;

import com.miribex.fontover.resource.res.StickerImageRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stickers of one assets folder, in name order; a sticker is its own icon.
 */
public class ShapeStickerManager {
	private final List<StickerImageRes> stickers = new ArrayList<StickerImageRes>();

	public ShapeStickerManager(Context context, String folder) {
		for (String path : listAssets(context, folder)) {
			StickerImageRes res = new StickerImageRes();
			res.setContext(context);
			res.setName(path);
			res.setIconFileName(path);
			res.setImageFileName(path);
			stickers.add(res);
		}
	}

	/**
	 * The paths of the files in an assets folder, sorted; none when it can't be read.
	 */
	static List<String> listAssets(Context context, String folder) {
		List<String> paths = new ArrayList<String>();
		try {
			String[] names = context.getAssets().list(folder);
			Arrays.sort(names);
			for (String name : names) {
				paths.add(folder + "/" + name);
			}
		} catch (Exception e) {
		}
		return paths;
	}

	public List<StickerImageRes> getStickers() {
		return stickers;
	}
}
