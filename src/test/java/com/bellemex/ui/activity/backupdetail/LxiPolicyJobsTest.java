/*
 * Robolectric tests of the password generator, used when adding a security-book entry and when
 * changing an entry's password, plus the plain password change, on a connected, logged-in K2.
 * Helpers from LxiSecurityBookNewJobsTest and LxiSecurityBookJobsTest open screens, read started
 * intents and query what the device holds. Each flow creates the entry on the device first, opens
 * the screen as the previous step would, drives its views, then waits for the device password and
 * the next screen. Generator settings persist in ConfigStore under "policyNum", "symbol" and
 * "number".
 */
package com.bellemex.ui.activity.backupdetail;

import static com.bellemex.ui.activity.backupdetail.LxiSecurityBookNewJobsTest.devicePassword;
import static com.bellemex.ui.activity.backupdetail.LxiSecurityBookNewJobsTest.onDevice;
import static com.bellemex.ui.activity.backupdetail.LxiSecurityBookNewJobsTest.open;
import static com.bellemex.ui.activity.backupdetail.LxiSecurityBookNewJobsTest.text;
import static com.bellemex.ui.activity.backupdetail.LxiSecurityBookNewJobsTest.next;
import static com.bellemex.ui.activity.backupdetail.LxiSecurityBookNewJobsTest.waitForPasswordStep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.util.ConfigStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The password generator of a new entry and of a password change, and changing an entry's
 * password, with a connected, logged-in K2.
 */
public class LxiPolicyJobsTest extends AppTestCase {

    /**
     * Brings the device to a connected, logged-in state; every test calls this first.
     */
    private void home() throws Exception {
        device().setState(true, true, "123456");
        connect();
        LxiSecurityBookJobsTest.loggedIn();
    }

    /** The password step of a new entry, as the first step opens it once it has saved the entry. */
    private LxiSecurityBookNewNextActivity passwordStep() {
        // The entry is created on the device with an empty password, as the first step saves it;
        // result code 0 is success.
        assertEquals(0, call(cb -> client.addSecurityBook("网上银行", "", "me@bank", "", -1, "默认分类", cb)).getResultCode());
        // This book mirrors the saved entry and is passed as the extra the first step would hand
        // over.
        JMD_SecurityBook book = new JMD_SecurityBook();
        book.setItemTitle("网上银行");
        book.setItemCataID(-1);
        book.setItemCataName("默认分类");
        book.setacctName("me@bank");
        book.setItemDesc("");
        Intent intent = new Intent(MyApplication.getInstance(), LxiSecurityBookNewNextActivity.class)
                .putExtra("securityBook", book);
        LxiSecurityBookNewNextActivity step = Robolectric.buildActivity(LxiSecurityBookNewNextActivity.class, intent)
                .setup().get();
        // Waits until the step is ready for a password before a test clicks it.
        waitForPasswordStep();
        return step;
    }

    @Test
    public void generatedPasswordForNewEntry() throws Exception {
        home();
        LxiSecurityBookNewNextActivity step = passwordStep();
        step.findViewById(R.id.iv_click_new_ps).performClick();
        // The generator knows it serves a new entry through this extra.
        Intent open = next(step, LxiSetPolicyActivity.class);
        assertTrue(open.getBooleanExtra("isNewSecurity", false));
        LxiSetPolicyActivity policy = Robolectric.buildActivity(LxiSetPolicyActivity.class, open).setup().get();
        // Without a stored setting the length starts at 4, the same default read back from
        // "policyNum" below.
        assertEquals(4, text(policy, R.id.et_show_pass).length());

        ((SeekBar) policy.findViewById(R.id.seekbar_sum)).setProgress(8);
        // The shown length is progress plus 4: progress 8 gives 12, out of a maximum of 32.
        assertEquals("12/32", text(policy, R.id.tv_policy_sum));
        policy.findViewById(R.id.switch_symbol).performClick();
        policy.findViewById(R.id.switch_capital_letter).performClick();
        policy.findViewById(R.id.switch_lower_letter).performClick();
        // With symbols, capitals and lowercase switched off, only digits remain, 12 of them.
        assertTrue(text(policy, R.id.et_show_pass).matches("[0-9]{12}"));
        policy.findViewById(R.id.tv_click_new_ps).performClick();
        // Generating again keeps the same settings.
        assertTrue(text(policy, R.id.et_show_pass).matches("[0-9]{12}"));

        String shown = text(policy, R.id.et_show_pass);
        policy.findViewById(R.id.next_step).performClick();
        waitFor("the password on the device", () -> shown.equals(devicePassword("网上银行")), 30);
        waitFor("the next screen", () -> org.robolectric.Shadows.shadowOf(policy).peekNextStartedActivity() != null, 30);
        // The device's entry reads title|account|description|category, and the description is
        // empty here.
        assertTrue(onDevice().contains("网上银行|me@bank||默认分类"));
        assertEquals("网上银行", ((JMD_SecurityBook) next(policy, LxiSecurityNewSuccessActivity.class)
                .getSerializableExtra("securityBook")).getItemTitle());
        // The length and class switches are saved: 12, symbols "0" for off, numbers "1" for on.
        assertEquals(12, ConfigStore.getConfig("policyNum", 4));
        assertEquals("0", ConfigStore.getConfig("symbol", "1"));
        assertEquals("1", ConfigStore.getConfig("number", "1"));
    }

    @Test
    public void policyChecks() throws Exception {
        home();
        LxiSecurityBookNewNextActivity step = passwordStep();
        step.findViewById(R.id.iv_click_new_ps).performClick();
        LxiSetPolicyActivity policy = open(step, LxiSetPolicyActivity.class);
        policy.findViewById(R.id.switch_symbol).performClick();
        policy.findViewById(R.id.switch_capital_letter).performClick();
        policy.findViewById(R.id.switch_lower_letter).performClick();
        // Cleared so the next toast read can only come from the refused switch.
        ShadowToast.reset();
        // The last class left on cannot be switched off.
        policy.findViewById(R.id.switch_number).performClick();
        assertEquals("至少选择一项", ShadowToast.getTextOfLatestToast());
        assertTrue(((android.widget.CompoundButton) policy.findViewById(R.id.switch_number)).isChecked());
        // Switching another class back on is no refusal.
        ShadowToast.reset();
        policy.findViewById(R.id.switch_symbol).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        ((EditText) policy.findViewById(R.id.et_show_pass)).setText("abc");
        policy.findViewById(R.id.next_step).performClick();
        assertEquals(policy.getString(R.string.lxi_set_policy_count), ShadowToast.getTextOfLatestToast());
        assertTrue(policy.findViewById(R.id.next_step).isEnabled());
    }

    /** The entry's detail, opened from the book list, and its "modify password" link. */
    private ModifySecurityBookActivity openModify() {
        // This entry already has a password and a description, which the change must keep.
        assertEquals(0, call(cb -> client.addSecurityBook("工作邮箱", "公司邮箱", "me@example.com", "OldPass1", 0, "邮箱", cb))
                .getResultCode());
        // The list is expected to hold one entry; its first row opens the detail.
        LxiSecurityBookDetailActivity detail = LxiSecurityBookJobsTest.openDetail(LxiSecurityBookJobsTest.openList(1), 0);
        detail.findViewById(R.id.tv_modify_password).performClick();
        ModifySecurityBookActivity modify = open(detail, ModifySecurityBookActivity.class);
        waitForPasswordStep();
        return modify;
    }

    @Test
    public void modifyEntryPassword() throws Exception {
        home();
        ModifySecurityBookActivity modify = openModify();
        ((EditText) modify.findViewById(R.id.et_input_security)).setText("新");
        // A single character keeps the next button disabled.
        assertFalse(modify.findViewById(R.id.next_step).isEnabled());
        ((EditText) modify.findViewById(R.id.et_input_security)).setText("NewPass#9");
        // The counter shows the typed length: "NewPass#9" is 9 of 32.
        assertEquals("9/32", text(modify, R.id.tv_password_num));
        modify.findViewById(R.id.next_step).performClick();
        // The screen finishes once the password has gone to the device.
        waitFor("the password sent", modify::isFinishing, 30);
        assertEquals("NewPass#9", devicePassword("工作邮箱"));

        // The user confirms on the device.
        Intent confirm = next(modify, ModifySuccessActivity.class);
        // This extra tells the success screen it is confirming an entry's password change.
        assertEquals("ModifySecurityBookActivity", confirm.getStringExtra("isModifyPin"));
        ModifySuccessActivity done = Robolectric.buildActivity(ModifySuccessActivity.class, confirm).setup().get();
        waitFor("the confirmation", done::isFinishing, 30);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void generatedPasswordForChange() throws Exception {
        home();
        ModifySecurityBookActivity modify = openModify();
        modify.findViewById(R.id.iv_click_new_ps).performClick();
        LxiSetPolicyModifyPasswordActivity policy = open(modify, LxiSetPolicyModifyPasswordActivity.class);
        ((SeekBar) policy.findViewById(R.id.seekbar_sum)).setProgress(12);
        String shown = text(policy, R.id.et_show_pass);
        // Progress 12 gives 12 + 4 = 16 characters.
        assertEquals(16, shown.length());
        policy.findViewById(R.id.next_step).performClick();
        waitFor("the next screen", () -> org.robolectric.Shadows.shadowOf(policy).peekNextStartedActivity() != null, 30);
        LxiModifyPasswordSuccessActivity done = open(policy, LxiModifyPasswordSuccessActivity.class);
        assertEquals(shown, devicePassword("工作邮箱"));
        assertEquals(16, ConfigStore.getConfig("policyNum", 4));
        // Confirmed on the device: back to the entry's detail below.
        waitFor("the confirmation", done::isFinishing, 30);
        // The detail is started with FLAG_ACTIVITY_CLEAR_TOP, so the detail already below comes
        // back rather than a new one.
        assertTrue((next(done, LxiSecurityBookDetailActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The change keeps the entry's account, description and category.
        assertTrue(onDevice().contains("工作邮箱|me@example.com|公司邮箱|邮箱"));
    }
}
