/*
 * Shows the parent's profile page: name, phone, a circular avatar over a blurred copy of it, and a
 * menu of rows that open other screens, clear the image cache, rename the user or log out.
 * onCreateView injects the views and builds the menu, and onStart refreshes the avatar and text
 * from the shared app object each time the page starts. Every tap goes through click, which either
 * launches an activity or opens a Mydialog. The dialog's confirm button comes back to click, where
 * dialogType decides whether it clears, logs out or renames. A new avatar leaves through
 * insertBase64_bitmap to the controller, and setImage from MyFragmentView is where a saved avatar
 * URL comes back in.
 */
package fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseFragment;
import base.ClientCallBack;
import base.XPost;

import bean.newbean.Parent;

import com.example.parentsclient.AboutActivity;
import com.example.parentsclient.ChildActivity;
import com.example.parentsclient.FeedBackActivity;
import com.example.parentsclient.Login;
import com.example.parentsclient.MainActivity;
import com.example.parentsclient.R;

import controller.MyFragmentController;
import controller.iface.MyFragmentView;

import dialog.Mydialog;

import java.io.File;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.Base64Utils;
import utils.DataCleanManager;
import utils.FastBlur;
import utils.ImageUils;
import utils.JSONhelper;
import utils.LogUtil;
import utils.ResourceUtils;
import utils.SPUtils;
import utils.StringUtils;
import utils.WindowUtils;

public class MyFragment extends BaseFragment implements MyFragmentView {
    @ViewInject(R.id.name)
    TextView tv_name;
    @ViewInject(R.id.head)
    private ImageView imgHead;
    @ViewInject(R.id.xiugainame)
    private ImageView xiugainame;
    @ViewInject(R.id.outlogin)
    Button bt_outlogin;
    @ViewInject(R.id.phone)
    TextView phone;
    @ViewInject(R.id.img_bg)
    private ImageView img_bg;
    @ViewInject(R.id.head_bg)
    View head_bg;
    /**
     * Reset to true whenever the fragment is shown again, and set to false when the feedback or
     * about screen is launched.
     */
    private boolean isAloudShow = true;
    /**
     * Which confirm action is pending; it holds one of the three constants below and is set when
     * the matching dialog opens, so a later confirm tap in click knows what to do.
     */
    private int dialogType;
    private final int isClear = 1;
    private final int isOutLogin = 2;
    private final int isXiugainame = 3;
    private MainActivity mainActivity;
    private TextView className;
    private TextView cacheSize;
    /**
     * Avatar edge length in pixels; setViewSize derives it as screen height / 7.5, e.g. 1920 / 7.5
     * = 256, and init reads it when building the image options.
     */
    private int imgageSize;
    private MyFragmentController controller;
    private ImageOptions options;
    /**
     * Parallel to iconTitle: index i gives the icon and title of menu row item(i+1), so both
     * arrays must keep the same length and order because init walks them together.
     */
    private int[] icon = new int[]{R.drawable.binding_child, R.drawable.feedback, R.drawable.about_us,
            R.drawable.give_high_praise, R.drawable.clear_cache};
    private String[] iconTitle = new String[]{"绑定孩子", "意见反馈", "关于我们", "给个好评", "清除缓存"};
    private View view;
    /**
     * Name typed in the rename dialog, kept in a field because the rename request's success
     * handler reads it later to update the model and label.
     */
    private String xiugaiName;
    /**
     * Bitmap chosen for the avatar, kept from insertBase64_bitmap until setImage draws a cropped
     * copy after the upload.
     */
    private Bitmap headBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be injected and mainActivity assigned before init, which uses both;
        // setCacheSize comes last because cacheSize is only assigned inside init.
        view = inflater.inflate(R.layout.fragment_my, container, false);
        x.view().inject(this, view);
        mainActivity = (MainActivity) getActivity();
        init();
        setCacheSize();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            isAloudShow = true;
    }

    /**
     * The name is written only when not null, so an earlier label stays; the phone is written
     * unconditionally.
     */
    private void setMessage() {
        String name = app.getParent().getUname();
        if (name != null)
            tv_name.setText(name);
        phone.setText(app.getParent().getPhone());
    }

    private void setCacheSize() {
        try {
            // Measures the cached image folder under the app's files directory; any failure leaves
            // the label unchanged because the catch is empty.
            long sizeBytes = DataCleanManager.getFolderSize(new File("data/data/" + context.getPackageName() + "/files/imgs"));
            String Formatsize;
            // Zero bytes shows "0.0K" directly instead of going through the formatter.
            if (sizeBytes == 0)
                Formatsize = "0.0K";
            else
                Formatsize = DataCleanManager.getFormatSize(sizeBytes);
            cacheSize.setText(Formatsize);
        } catch (Exception e) {

        }
    }

    private void init() {
        initClick();
        controller = new MyFragmentController(this);
        // Circular RGB_565 avatar options, with the default head icon shown while loading and on
        // failure; the size comes from imgageSize as it is at this moment.
        options = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).setSize(imgageSize, imgageSize).setCircular(true)
                .setIgnoreGif(true).setLoadingDrawableId(R.drawable.icon_head_parent).setFailureDrawableId(R.drawable.icon_head_parent)
                .setConfig(Bitmap.Config.RGB_565).build();
        // Menu icons are square at 6% of the window height, e.g. 1920 px gives 115 px.
        int length_img = (int) (WindowUtils.getWindowsPixelHeight(mainActivity) * 0.06);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length_img, length_img);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = 20;
        int length = iconTitle.length;
        // Each pass binds row i to view item(i+1), fills its icon and title from the parallel
        // arrays and routes its click to click.
        for (int i = 0; i < length; i++) {
            View viewItem = null;
            switch (i) {
                case 0:
                    viewItem = view.findViewById(R.id.item1);
                    break;
                case 1:
                    viewItem = view.findViewById(R.id.item2);
                    break;
                case 2:
                    viewItem = view.findViewById(R.id.item3);
                    break;
                case 3:
                    viewItem = view.findViewById(R.id.item4);
                    // This row is still filled in but hidden, so its click never fires.
                    viewItem.setVisibility(View.GONE);
                    break;
                case 4:
                    viewItem = view.findViewById(R.id.item5);
                    break;
            }
            ImageView img = (ImageView) viewItem.findViewById(R.id.item_img);
            TextView text = (TextView) viewItem.findViewById(R.id.item_text);
            // Only the clear-cache row and the bind-child row have a second text view the fragment
            // keeps; the cache one also gets a drawable on its right via ImageUils.
            if (i == 4) {
                cacheSize = (TextView) viewItem.findViewById(R.id.item_text2);
                ImageUils.drawTextView(cacheSize, 0, ImageUils.RIGHT);
            } else if (i == 0) {
                className = (TextView) viewItem.findViewById(R.id.item_text2);
            }
            img.setImageResource(icon[i]);
            text.setText(iconTitle[i]);
            viewItem.setOnClickListener(click);
        }
        xiugainame.setOnClickListener(click);
        imgHead.setOnClickListener(click);
        bt_outlogin.setOnClickListener(click);
    }

    /**
     * Sizes the avatar and text to the screen: height 1920 gives imgageSize 256 and text size 256
     * / 10 = 25 by integer division; the avatar is vertically centered with the left_margin
     * dimension on its left.
     */
    private void setViewSize() {
        int height = WindowUtils.getWindowsPixelHeight(mainActivity);
        imgageSize = (int) (height / 7.5);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgageSize, imgageSize);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        float margin = ResourceUtils.getDimension(mainActivity, R.dimen.left_margin);
        layoutParams.setMargins((int) margin, 0, 0, 0);
        imgHead.setLayoutParams(layoutParams);
        tv_name.setTextSize(imgageSize / 10);
        phone.setTextSize(imgageSize / 10);
    }

    /**
     * Does nothing for an empty URL, so the avatar and background keep their current images;
     * otherwise both load from the same URL.
     */
    private void bindImage() {
        String url = app.getHeadurl();
        if (!StringUtils.isEmpty(url)) {
            x.image().bind(imgHead, app.getHeadurl(), options);
            setBg(url);
        }
    }

    private void setBg(String url) {
        // Binds the raw image to the background first; once it loads, the success handler replaces
        // it with a blurred bitmap, while error and cancel leave whatever the view already shows.
        x.image().bind(img_bg, url, new Callback.CommonCallback<Drawable>() {

            @Override
            public void onSuccess(Drawable drawable) {
                Bitmap bitmap = ImageUils.drawableToBitmap(drawable);
                LogUtil.log.e("bitmap==" + bitmap);
                blur(bitmap, img_bg);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Blurs with radius 20 through FastBlur, sets the result on the given view and logs the
     * elapsed milliseconds.
     */
    private void blur(Bitmap bkg, ImageView view) {
        long startMs = System.currentTimeMillis();
        int radius = 20;
        Bitmap overlay = FastBlur.doBlur(bkg, radius, true);
        view.setImageBitmap(overlay);
        Log.i("BlurLog", "blur time:" + (System.currentTimeMillis() - startMs));
    }

    /**
     * Stores the bitmap for setImage, shows the loading dialog, then sends the image
     * Base64-encoded through savaHead.
     */
    public void insertBase64_bitmap(Bitmap bitmap) {
        headBitmap = bitmap;
        Mydialog.showLoadDilalog(mainActivity);
        String data = Base64Utils.bitmaptoString(bitmap);
        savaHead(data, bitmap);
    }

    /**
     * The bitmap argument is not sent; only the Base64 string goes to the controller, together
     * with the current user's id.
     */
    @Override
    public void savaHead(String head, Bitmap bitmap) {
        //调用保存头像的接口
        controller.saveHeader(app.getParent().getUser_id(), head);
    }

    /**
     * Saves the new URL in app so later onStart calls bind it, closes the loading dialog, reblurs
     * the background from the URL and draws the locally held bitmap cropped instead of downloading
     * it again.
     */
    @Override
    public void setImage(String url) {
        app.setHeadurl(url);
        Mydialog.disMiss();
        setBg(url);
        imgHead.setImageBitmap(ImageUils.getCropped2Bitmap(headBitmap));
    }

    @Override
    public void onStart() {
        // Runs each time the fragment starts, so the avatar, name and phone reflect the latest
        // values held by app.
        super.onStart();//进入界面的时候取出最新的头像
        bindImage();
        setMessage();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.item1://绑定孩子
                intent(ChildActivity.class);
                break;
            case R.id.item2://意见反馈
                intent(FeedBackActivity.class);
                isAloudShow = false;
                break;
            case R.id.item3://关于我们
                intent(AboutActivity.class);
                isAloudShow = false;
                break;
            case R.id.buttontwo_1://确定点击事件
                if (dialogType == isClear) {//清除缓存
                    clear();
                    Mydialog.disMiss();
                } else if (dialogType == isOutLogin) {//退出账号
                    outLogin();
                    Mydialog.disMiss();
                } else if (dialogType == isXiugainame) {//修改名称
                    xiugaiName = Mydialog.editText.getText().toString();
                    // An empty name shows a toast and leaves the dialog open so the user can type
                    // again.
                    if (StringUtils.isEmpty(xiugaiName))
                        showToast("请输入姓名");
                    else {
                        postxiugai(app.getParent().getUser_id(), xiugaiName);
                        Mydialog.disMiss();
                    }
                }
                break;
            case R.id.buttontwo_2://取消点击事件
                Mydialog.disMiss();
                break;
            case R.id.head://更换头像
                Mydialog.showPhotoDialog(context);
                break;
            case R.id.xiugainame:  //修改姓名
                dialogType = isXiugainame;
                Mydialog.showEditDialog_Text(R.drawable.modify_the_name_background, R.layout.dialog_edit_base, context, "请输入您的真实姓名", click, false);
                break;
            case R.id.item5://清除缓存
                Mydialog.showNormalDialog(R.layout.dialog_twobutton_base, mainActivity, "您要立即清除缓存吗?", R.drawable.clear_cache_bg, "考虑一下", "立即清除", click, false);
                // dialogType is set after the dialog is shown, which still works because the
                // confirm tap can only arrive later.
                dialogType = isClear;
                break;
            case R.id.outlogin://退出登录
                Mydialog.showNormalDialog(R.layout.dialog_twobutton_base, mainActivity, "您确定要退出登录吗？", R.drawable.exit_login_bg, click, false);
                dialogType = isOutLogin;
                break;
        }
    }

    private void outLogin() {
        // Logging out removes the saved "login" preference and swaps in an empty Parent before
        // opening the login screen.
        SPUtils.remove(context, "login");
        app.setParent(new Parent());
        intent(Login.class);
    }

    private void clear() {
        // Recomputes the label after cleaning so it shows the new size.
        DataCleanManager.cleanTApplicationData(context);
        setCacheSize();
    }

    private void postxiugai(String user_id, String name) {
        // Posts the new name to the user edit endpoint, with the other profile keys put into the
        // map as null.
        if (StringUtils.isEmpty(name))
            showToast("姓名不能为空");
        else {
            RequestParams params = XPost.addHeader("http://api.example/cfs/ws/rest/rest_MobileService/user/edit");
            Map<String, String> map = XPost.getMap();
            map.put("user_id", user_id);
            map.put("uname", name);
            map.put("phone", null);
            map.put("school_id", null);
            map.put("grade_id", null);
            map.put("subject_id", null);
            map.put("master_id", null);
            map.put("class_id", null);
            params.setBodyContent(XPost.getBody(map));
            x.http().post(params, new ClientCallBack<String>() {

                @Override
                public void onSuccess(String response) {
                    // On a positive flag, both the cached Parent and the label take xiugaiName,
                    // the field set in click, not the name argument; a negative flag changes
                    // nothing.
                    String msg = JSONhelper.showMsg(response);
                    if (JSONhelper.getFlag(msg)) {
                        app.getParent().setUname(xiugaiName);
                        tv_name.setText(xiugaiName);
                    }
                }
            });
        }
    }
}
