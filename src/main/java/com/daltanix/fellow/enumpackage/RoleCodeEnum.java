/*
 * Maps each of three roles to its own base web address, which each constant reads from the app's
 * string resources in its override of getBaseWebUrl.
 */
package com.daltanix.fellow.enumpackage;

import com.daltanix.fellow.R;
import com.daltanix.fellow.RedFishFellowApplication;

public enum  RoleCodeEnum {
    SEED_PARTNER() {
        @Override
        public String getBaseWebUrl() {
            return RedFishFellowApplication.getContext().getString(R.string.seed_partner_base_url);
        }
    },

    FELLOW() {
        @Override
        public String getBaseWebUrl() {
            return RedFishFellowApplication.getContext().getString(R.string.home_fellow_base_url);
        }
    },

    SERVICE_CENTER_ADMIN() {
        @Override
        public String getBaseWebUrl() {
            return RedFishFellowApplication.getContext().getString(R.string.service_center_base_url);
        }
    };

    /**
     * The address is looked up through the application context on every call; it is not stored in
     * the constant.
     */
    public abstract String getBaseWebUrl();
}
