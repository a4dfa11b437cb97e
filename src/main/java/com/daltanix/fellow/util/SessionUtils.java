/*
 * Keeps the signed-in member's session in shared preferences under fixed keys: the membership
 * profile, a base token, the role token that HeaderInterceptor sends as Authorization, the role
 * type and the code of the last chosen role. showRoles turns the profile's grant into one active
 * role. It uses the base token when there are no roles, picks the role itself when there is
 * exactly one, and otherwise shows a single-choice dialog. It then tells the caller through
 * SwitchRole. getChooseRoleItem finds the stored choice again in the saved grant.
 */
package com.daltanix.fellow.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daltanix.fellow.R;
import com.daltanix.fellow.model.AccountPrivilege;
import com.daltanix.fellow.model.AccountProfile;
import com.daltanix.fellow.model.Grant;
import com.daltanix.fellow.model.MemberProfileDTO;
import com.daltanix.fellow.model.Role;
import com.daltanix.fellow.model.RoleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class SessionUtils {

    public static MemberProfileDTO getMembershipProfileDTO() {
        return (MemberProfileDTO) SharePreferencesUtil.getInstance().getObject("membership_profile");
    }

    public static void saveMembershipProfile(MemberProfileDTO memberProfileDTO) {
        SharePreferencesUtil.getInstance().saveParam("membership_profile", memberProfileDTO);
    }

    /**
     * These accessors use the saved profile directly, so saveMembershipProfile must have run
     * first.
     */
    public static AccountPrivilege getMemberPrivilege() {
        return getMembershipProfileDTO().getAccountPrivilege();
    }

    public static AccountProfile getAccountProfile() {
        return getMembershipProfileDTO().getAccountProfile();
    }

    public static boolean isFellowShip() {
        // Comparing from the literal side means a null relationship type simply gives false.
        return "FELLOWSHIP".equals(getMembershipProfileDTO().getAccountPrivilege()
                .getRelationshipType());
    }

    public static void saveToken(String token) {
        SharePreferencesUtil.getInstance().saveParam("token", token);
    }

    public static void saveRoleToken(String roleToken) {
        SharePreferencesUtil.getInstance().saveParam("role_token", roleToken);
    }

    public static void saveRoleType(String roleType) {
        SharePreferencesUtil.getInstance().saveParam("role_type", roleType);
    }

    public static void removeToken() {
        SharePreferencesUtil.getInstance().remove("token");
    }

    public static void removeRoleToken() {
        SharePreferencesUtil.getInstance().remove("role_token");
    }

    public static String getToken() {
        return SharePreferencesUtil.getInstance().getString("token");
    }

    public static String getRoleToken() {
        return SharePreferencesUtil.getInstance().getString("role_token");
    }

    public static String getRoleType() {
        return SharePreferencesUtil.getInstance().getString("role_type");
    }

    public static void showRoles(Context context, Grant grant, SwitchRole switchRole, Boolean isCancelable) {
        if (grant == null || CollectionUtils.isEmpty(grant.getRoles())) {
            // With no roles to choose from, the base token is used as the role token. The role
            // type and CHOSEN_ROLE keep their earlier values.
            saveRoleToken(getToken());
            switchRole.singleRoleEvent();
            return;
        }
        List<RoleItem> roles = new ArrayList<>();
        List<String> roleItems = new ArrayList<>();
        List<Role> membershipRoles = grant.getRoles();
        Map<RoleItem, String> rolesMap = new HashMap<>();
        // The code of the role picked in an earlier session, used only to pre-select its row.
        String chosenRoleCode = SharePreferencesUtil.getInstance().getString("CHOSEN_ROLE");
        String chosenRole = null;
        if (CollectionUtils.isNotEmpty(membershipRoles)) {
            // Flattens roles into a list: a role with items contributes each item, and a role
            // without items contributes itself, at the same index as its name in roleItems. rolesMap
            // maps each of them to the code of its parent role.
            for (Role role : membershipRoles) {
                if (chosenRoleCode.equals(role.getCode())) {
                    // A parent role that has items can match here. Its name is not in roleItems
                    // unless an item has the same name, so indexOf then gives -1.
                    chosenRole = role.getName();
                }
                if (role.getItems() != null && role.getItems().size() > 0) {
                    roles.addAll(role.getItems());
                    for (RoleItem item :
                            role.getItems()) {
                        roleItems.add(item.getName());
                        rolesMap.put(item, role.getCode());
                        if (chosenRoleCode.equals(item.getCode())) {
                            chosenRole = item.getName();
                        }
                    }
                } else {
                    roles.add(role);
                    roleItems.add(role.getName());
                    rolesMap.put(role, role.getCode());
                }
            }
            // A single entry is stored straight away without a dialog, and CHOSEN_ROLE is not
            // written in that case.
            if (roles.size() == 1) {
                saveRoleType(rolesMap.get(roles.get(0)));
                saveRoleToken(roles.get(0).getToken());
                switchRole.singleRoleEvent();
            } else {
                // Example: role A with items a1 and a2, plus role B with no items, gives rows [a1,
                // a2, B]. In rolesMap, a1 and a2 map to A's code and B maps to B's. Picking row 1
                // stores a2's token and A's code as the role type.
                final CharSequence[] rolesNames = roleItems.toArray(new CharSequence[roleItems.size()]);
                TextView customTitle = new TextView(context);
                customTitle.setGravity(Gravity.CENTER);
                customTitle.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.space_10), 0, 0);
                // getDimension already returns pixels, so the size is set in px to avoid scaling
                // it a second time.
                customTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_smaller_size));
                customTitle.setText(context.getString(R.string.pls_choose_role));
                customTitle.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
                // indexOf finds the first row with the chosen name, and -1 leaves every row
                // unchecked. isCancelable decides whether the dialog can be closed without a
                // choice.
                new AlertDialog.Builder(context)
                        .setCustomTitle(customTitle)
                        .setSingleChoiceItems(rolesNames, roleItems.indexOf(chosenRole), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The chosen row's own item: two items may share a name.
                                RoleItem roleItem = roles.get(which);
                                // The token, the chosen code and the type are all written before
                                // switchRoleEvent, so the listener sees the new role when it runs.
                                saveRoleToken(roleItem.getToken());
                                SharePreferencesUtil.getInstance().saveParam("CHOSEN_ROLE", roleItem.getCode());
                                // 关闭对话框
                                dialog.dismiss();
                                saveRoleType(rolesMap.get(roleItem));
                                // 更新角色
                                switchRole.switchRoleEvent();
                            }
                        })
                        .setCancelable(isCancelable)
                        .show();
            }
        }
    }

    /**
     * Walks the saved grant by the same rule as showRoles. A role's items are matched in its
     * place, and a role without items is matched by its own code. Returns the first match, or null
     * when there is no grant, no roles, or no code equal to CHOSEN_ROLE.
     */
    public static RoleItem getChooseRoleItem() {
        String roleCode = SharePreferencesUtil.getInstance().getString("CHOSEN_ROLE");
        Grant grant = getMembershipProfileDTO().getGrant();
        if (grant != null && CollectionUtils.isNotEmpty(grant.getRoles())) {
            for (Role role : grant.getRoles()) {
                if (CollectionUtils.isNotEmpty(role.getItems())) {
                    for (RoleItem item : role.getItems()) {
                        if (item.getCode().equals(roleCode)) {
                            return item;
                        }
                    }
                } else {
                    if (role.getCode().equals(roleCode)) {
                        return role;
                    }
                }
            }
        }
        return null;
    }

    /**
     * singleRoleEvent follows an automatic choice, and switchRoleEvent follows a pick from the
     * dialog.
     */
    public interface SwitchRole {
        void singleRoleEvent();

        void switchRoleEvent();
    }
}
