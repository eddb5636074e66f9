/*
 * Holds integer identifiers for the barcode feature's strings. They are grouped in one nested
 * class, so callers write ResourceIds.string.name. The fields are public static but not final, so
 * callers read them from the class at run time rather than inlining them as compile-time
 * constants, and any code can reassign them.
 */
package com.samsung.android.app.sdk.deepsky.barcode;

public final class ResourceIds {
    /**
     * Private constructor: the outer class only namespaces the nested class and is never
     * instantiated.
     */
    private ResourceIds() {
    }

    /**
     * Fields are listed in alphabetical order of name, and their values rise in that same order,
     * so an entry added out of place breaks both orderings at once.
     */
    public static final class string {
        /**
         * Body strings, prefixed barcode_body_; most share their suffix with a barcode_title_
         * entry further down, such as esim and pix, but iot has no matching title.
         */
        public static int barcode_body_esim = 2131951781;
        public static int barcode_body_iot = 2131951782;
        public static int barcode_body_matter = 2131951783;
        public static int barcode_body_pix = 2131951784;
        public static int barcode_body_samsung_account = 2131951785;
        public static int barcode_body_samsung_pass = 2131951786;
        public static int barcode_body_smarthings_link = 2131951787;
        public static int barcode_body_spayment_link = 2131951788;
        /**
         * Dialog action labels, prefixed barcode_dialog_action_, kept apart from the dialog body
         * and dialog title groups that follow.
         */
        public static int barcode_dialog_action_add_now = 2131951789;
        public static int barcode_dialog_action_add_plan_to_phone = 2131951790;
        public static int barcode_dialog_action_add_plan_to_watch = 2131951791;
        public static int barcode_dialog_action_add_to_calendar = 2131951792;
        public static int barcode_dialog_action_add_to_contact = 2131951793;
        public static int barcode_dialog_action_add_to_friends = 2131951794;
        public static int barcode_dialog_action_call = 2131951795;
        public static int barcode_dialog_action_connect_to_network = 2131951796;
        public static int barcode_dialog_action_continue = 2131951797;
        public static int barcode_dialog_action_copy = 2131951798;
        public static int barcode_dialog_action_link_to_phone = 2131951799;
        public static int barcode_dialog_action_open_app = 2131951800;
        public static int barcode_dialog_action_open_link = 2131951801;
        public static int barcode_dialog_action_open_samsung_pay = 2131951802;
        public static int barcode_dialog_action_search_web = 2131951803;
        public static int barcode_dialog_action_send_email = 2131951804;
        public static int barcode_dialog_action_send_message = 2131951805;
        public static int barcode_dialog_action_sign_it_in_now = 2131951806;
        public static int barcode_dialog_action_view = 2131951807;
        public static int barcode_dialog_action_view_in_play_store = 2131951808;
        public static int barcode_dialog_action_view_on_map = 2131951809;
        /**
         * The calendar event pair and the contact pair each hold separate identifiers, so choosing
         * one entry of a pair does not select the other.
         */
        public static int barcode_dialog_body_calendar_event_param2 = 2131951810;
        public static int barcode_dialog_body_calendar_event_param3 = 2131951811;
        public static int barcode_dialog_body_contact = 2131951812;
        public static int barcode_dialog_body_contact2 = 2131951813;
        public static int barcode_dialog_title_calendar = 2131951815;
        public static int barcode_dialog_title_contact = 2131951816;
        public static int barcode_dialog_title_email_address = 2131951817;
        public static int barcode_dialog_title_url = 2131951819;
        /**
         * These entries have a barcode_ prefix but no group word; they sit between the dialog and
         * title groups only because of the alphabetical order.
         */
        public static int barcode_galaxy_pass = 2131951820;
        public static int barcode_samsung_account = 2131951821;
        public static int barcode_samsung_connect = 2131951822;
        public static int barcode_samsung_pass = 2131951823;
        public static int barcode_smartthings = 2131951824;
        /**
         * Title strings, prefixed barcode_title_; a body and a title for the same barcode kind can
         * be matched by their shared suffix where both exist.
         */
        public static int barcode_title_esim = 2131951825;
        public static int barcode_title_facebook = 2131951826;
        public static int barcode_title_instagram = 2131951827;
        public static int barcode_title_location = 2131951828;
        public static int barcode_title_matter = 2131951829;
        public static int barcode_title_message_recipient = 2131951830;
        public static int barcode_title_note = 2131951831;
        public static int barcode_title_phone_number = 2131951832;
        public static int barcode_title_pix = 2131951833;
        public static int barcode_title_play_store_link = 2131951834;
        public static int barcode_title_samsung_account = 2131951835;
        public static int barcode_title_samsung_cmc = 2131951836;
        public static int barcode_title_samsung_health = 2131951837;
        public static int barcode_title_samsung_pass = 2131951838;
        public static int barcode_title_smarthings_device = 2131951839;
        public static int barcode_title_smarthings_link = 2131951840;
        public static int barcode_title_spayment_link = 2131951841;
        public static int barcode_title_wifi_network = 2131951842;

        /**
         * Private constructor, so this holder cannot be instantiated either; only its static
         * fields are used.
         */
        private string() {
        }
    }
}
