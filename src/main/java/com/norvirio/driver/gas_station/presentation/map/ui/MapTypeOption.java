/*
 * Describes each choice of map type as a key, a display title and a drawable icon. CardOption and
 * MapOption each supply fixed values and expose a shared instance, though their public
 * constructors still allow more instances.
 */
package com.norvirio.driver.gas_station.presentation.map.ui;

import ru.deliver.driver.gas_station.R;

public abstract class MapTypeOption {
    public final String key;

    public final String title;

    public final int iconRes;


    public MapTypeOption(String str, String str2, int i) {
        this.key = str;
        this.title = str2;
        this.iconRes = i;
    }


    public static final class CardOption extends MapTypeOption {
        public static final CardOption instance = new CardOption();

        public CardOption() {
            super("Card", "Топливная карта", R.drawable.ic_card);
        }
    }

    public static final class MapOption extends MapTypeOption {
        public static final MapOption instance = new MapOption();

        public MapOption() {
            super("Map", "Карта АЗС", R.drawable.ic_map);
        }
    }
}
