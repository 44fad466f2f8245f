package com.norvirio.driver.driver.databinding;

import ru.deliver.driver.driver.R;

/** The row layout's view ids under the name the row binding reads them by. */
final class ResourceIds {
    private ResourceIds() {
    }

    public static final int bt_help = R.id.bt_help;
    public static final int bt_load_ttn = R.id.bt_load_ttn;
    public static final int bt_show_ttn = R.id.bt_show_ttn;
    public static final int debug_text = R.id.debug_text;
    public static final int delimiter_2 = R.id.delimiter_2;
    public static final int guide_left = R.id.guide_left;
    public static final int guide_right = R.id.guide_right;
    public static final int icon_from = R.id.icon_from;
    public static final int icon_to = R.id.icon_to;
    public static final int inner_header = R.id.inner_header;
    public static final int num_header = R.id.num_header;
    public static final int top_guide = R.id.top_guide;
    public static final int tv_address_from = R.id.tv_address_from;
    public static final int tv_address_to = R.id.tv_address_to;
    public static final int tv_company = R.id.tv_company;
    public static final int tv_date_from = R.id.tv_date_from;
    public static final int tv_date_to = R.id.tv_date_to;
    public static final int tv_documents_status = R.id.tv_documents_status;
    public static final int tv_inner_order_num = R.id.tv_inner_order_num;
    public static final int tv_load = R.id.tv_load;
    public static final int tv_order_num = R.id.tv_order_num;
    public static final int tv_time_from = R.id.tv_time_from;
    public static final int tv_time_to = R.id.tv_time_to;
    public static final int tv_unload = R.id.tv_unload;
    public static final int view_path = R.id.view_path;
}
