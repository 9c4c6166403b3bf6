/*
 * Gives Gson the full generic type, a List of BannerItem, for parsing.
 */
package com.example.util;

import java.util.List;

import com.example.file.model.BannerItem;
import com.google.gson.reflect.TypeToken;

class BannerListTypeToken extends TypeToken<List<BannerItem>> {
}
