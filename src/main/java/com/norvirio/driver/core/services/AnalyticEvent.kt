/*
 * Maps each analytics name to the string actually recorded, which callers read through the event
 * property rather than the constant name. Entries are of two kinds: event names, and key strings
 * (the KEY_* entries and FAST_FILTER_VALUE_KEY) that name a parameter or custom key, as
 * MyFirebaseMessagingService does with KEY_FCM_TOKEN. Only the strings leave the app, so renaming
 * a constant changes nothing recorded, while editing a string starts a separate series under the
 * new name.
 */
package com.norvirio.driver.core.services

//базовые события
enum class AnalyticEvent(val event: String) {
    /**
     * Nothing in the enum keeps the strings distinct, so two entries given the same string could
     * not be told apart once recorded.
     */
    LOGIN_SCREEN("login_scrceen"),
    ORDER_SCREEN("driver_order_screen"),
    ERROR("error"),

    VIEW_TTN_ACTION("driver_view_note"),
    LOAD_TTN_ACTION("driver_load_photo"),
    UPDATE_ACTION("driver_order_update"),
    HELP_ACTION("driver_call_support"),
    FROM_ACTION("driver_route_load"),
    TO_ACTION("driver_route_unload"),
    TROUBLE_ACTION("order_problem_with_order"),

    /**
     * These two are keys, not events; KEY_FCM_TOKEN is the Crashlytics custom key that onNewToken
     * sets.
     */
    KEY_PHONE("phone"),
    KEY_FCM_TOKEN("fcm"),

    LOGOUT("logout"),

    DRIVER_OUT_FROM_ZONE("leave_zone"),
    NO_PERMISSION_FINE_LOCATION("gps_not_allowed"),
    /**
     * Unlike its neighbours this string is upper case; recorded data is grouped by the exact
     * string, so keep the casing as it is.
     */
    LOCATION("LOCATIONS"),

    CAUTION("caution"),

    //map
    GAS_FROM_LOGIN("login_to_fuel_map"),
    /**
     * Paired with GAS_FROM_LOGIN: both name the fuel map, told apart only by the screen it is
     * opened from.
     */
    GAS_FROM_ORDERS("driver_to_fuel_map"),
    GAS_SELECTION("fuel_map_station_select"),
    GAS_ROUTE("fuel_map_to_navigator"),

    LOTS_FROM_ORDER("driver_to_carrier"),
    LKP_MODULE("carr_cabinet_enter"),
    TAB_LOTS("carr_available_lots"),
    TAB_ORDERS("carr_my_orders"),
    OPEN_FIX("carr_fix_lot_view"),
    OPEN_COUNTEROFFER("carr_counteroffer_lot_view"),

    OFFER_FIX("carr_offer_fix_lot"),
    OFFER_COUNTER("carr_offer_counteroffer_lot"),
    OFFER_CONFIRM("carr_offer_final_confirm"),
    OFFER_PRE_CONFIRM("carr_offer_pre_confirm"),

    LOT_FILTER("carr_lots_filter"),
    ORDER_FILTER("carr_my_loads_filter"),
    FAST_FILTER_FROM("fast_filter_from"),
    FAST_FILTER_TO("fast_filter_to"),
    /**
     * A key string rather than an event name, like the KEY_* entries.
     */
    FAST_FILTER_VALUE_KEY("value"),

    LOT_FILTER_DISABLE("carr_lots_show_all"),
    ORDER_FILTER_DISABLE("carr_my_loads_show_all"),

    LOT_FILTER_ENABLE("carr_filtrate_lots"),
    ORDER_FILTER_ENABLE("carr_filtrate_my_loads"),
    REPLACE_DATA("carr_my_loads_change_data"),
    REPLACE_ACCOUNT("carr_confirm_change_bank_data"),
    KEY_TARIFF("tariff"),

    //фильтр лотов
    ID_LOT_FILTER("lot_id_filter"),
    /**
     * Each lot filter event here is followed by a key entry (KEY_FROM, KEY_TO, KEY_VEHICLE,
     * KEY_DATE) whose string names the parameter sent with it.
     */
    FROM_LOT_FILTER("lot_from_filter"),
    KEY_FROM("from"),
    TO_LOT_FILTER("lot_to_filter"),
    KEY_TO("to"),
    VEHICLE_LOT_FILTER("lot_type_trailer_filter"),
    KEY_VEHICLE("type"),
    DATE_LOT_FILTER("lot_filter_date"),
    KEY_DATE("date"),
    //фильтр заказов
    FROM_ORDER_FILTER("loads_filter_from"),
    TO_ORDER_FILTER("loads_filter_to"),
    DRIVER_ORDER_FILTER("loads_filter_driver"),
    ID_ORDER_FILTER("loads_filter_id"),
    ID_DOCUMENT_FILTER("documents_filter_id"),
    TRAILER_FILTER("loads_filter_trailer_type"),
    STATUS_FILTER("loads_filter_status"),

    //подтверждение данных
    CONFIRM_DATA("carr_loads_confirm_data"),

    //линейный логист
    CALL_LOGIEST_SHORT("carr_lots_call_logiest_short"),
    CALL_LOGIEST_DETAIL("carr_lots_call_logiest_detail"),

    //map
    GENERATE_QR("fuel_generate_qr"),
    GAS_MAP("gas_stations_map"),
    FUEL_CARD("gas_fuel_card"),

    //логин
    USER_NOT_EXIST("login_user_not_exist"),
    CHANGE_PHONE("login_unk_user_change_phone"),
    TRY_REG("login_unk_usr_go_reg"),
    SUCCESS_REG("login_success_reg"),

    //документы
    TAB_DOCUMENTS("carr_my_payments"),
    DOCUMENTS_ID_FILTER("carr_doc_id_filter"),
    DOCUMENTS_PAYED_FILTER("carr_doc_payed_filter"),
    DOCUMENTS_NOT_PAYED_FILTER("carr_doc_not_payed_filter"),
    DOCUMENTS_NO_FILTER("carr_doc_disable_filter"),
    DOCUMENTS_BOTH_PAYMENT_FILTER("carr_doc_both_payment_filter"),
    DOCUMENTS_FILTER_BAD("carr_doc_filter_bad"),
    //ошибка в старте
    CARRIER_CANT_SERVER_ACCESS("splash_carr_cant_acc_server"),
    ILLEGAL_ROLE("splash_illegal_role"),

    //пуш сообщения
    PUSH_RECEIVED("push_received"),
    PUSH_OPENED("push_opened"),

    CARRIER_OFFER_CONFIRM_SUCCESS("carr_offer_confirm_success"),

    //ключи для пушей
    KEY_PUSH_RECEIVE_DATE("push_receive_date"),
    KEY_PUSH_UUID("push_UUID"),
    KEY_PUSH_TITLE("push_title")
}
