/*
 * Builds a contact screen at runtime from the ModuleInfo sections passed in the intent under
 * "contact_form". Each section becomes a white card made of a title, a divider and one inflated
 * row per ContactForm. A tap on a row acts by its type: app rows open a link with a fallback URL,
 * email rows open the feedback screen, and phone rows show a dialog. That dialog's alternative
 * option fetches more numbers and opens AlternativeNumbersActivity. The Launcher companion first
 * posts a contact-info request and then either opens the feedback screen directly or starts this
 * activity with the module list. A single ClickGuard held in the companion drops repeated taps
 * across all rows.
 */
package com.lantavo.en.latam.ktx.ui.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import guard.ClickGuard
import app.api.ApiEndpoints
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.common.ContactFeedbackActivity
import com.lantavo.en.latam.activity.profile.AlternativeNumbersActivity
import com.lantavo.en.latam.activity.profile.FaqsLauncher
import com.lantavo.en.latam.ktx.entity.ContactForm
import com.lantavo.en.latam.ktx.entity.ContactInfoEntity
import com.lantavo.en.latam.ktx.entity.ModuleInfo
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.WorldwideEntity
import com.lantavo.en.latam.widget.dialog.DialogContact
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.GlideUtils
import com.example.dpnetword.entity.BaseResponseEntity
import com.google.android.gms.common.util.CollectionUtils
import app.databinding.ContactBindingBase
import app.ext.dpToPx
import ext.getParcelableListExtra
import app.ext.isLastIndex
import app.ext.toMutableArrayList
import app.ext.loadImage
import app.http.HttpRequests
import app.http.RequestParams
import trace.ClickTrace

class ContactActivityKt : VACArchActivity<ContactBindingBase, ContactViewModel>(),
    ContactView2 {

    override fun getLayoutId() = R.layout.activity_contact_v2

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        viewModel.initialize(this)

        // Reads the sections that ContactInfoCallback stored under the same "contact_form" key.
        val contactForms = intent.getParcelableListExtra(
            "contact_form",
            ModuleInfo::class.java
        ).toMutableArrayList()

        // The container is cleared first so it holds only the cards built below.
        getBinding().verticalFormsLayout.removeAllViews()

        // i is the card index and sets the card's top margin; j further down is the row index and
        // sets each row's bottom margin.
        contactForms.forEachIndexed { i, contactEntity,
            ->
            LinearLayout(this).apply {
                removeAllViews()
                orientation = LinearLayout.VERTICAL
                setBackgroundResource(R.drawable.bg_full_white_r4_s1_e5e7eb)
                //添加标题
                addTitleSection(this, contactEntity.title)

                //添加表单项
                val formItems = contactEntity.itemList.toMutableArrayList()
                formItems.forEachIndexed { j, contactForm ->

                        val itemView =
                            layoutInflater.inflate(
                                R.layout.item_contact_form,
                                this,
                                false
                            )
                        //设置图标
                        itemView.findViewById<ImageView>(R.id.contact_image)
                            .loadImage(
                                GlideUtils.ImageLoadBuilder(
                                this@ContactActivityKt,
                                contactForm.icon,
                                itemView.findViewById(R.id.contact_image))
                                .setPlaceholderRes(R.drawable.empty_img)
                                .setErrorRes(R.drawable.empty_img)
                            )

                        //因为文字可能会换行，进而改变图标对齐方式，所以这里需要修正一下
                        val arrow = itemView.findViewById<ImageView>(R.id.arrow)
                        // The arrow's layout params are kept so that adjustIconMargin can change
                        // them in place later; they are null when no arrow view is found.
                        val ss = arrow?.layoutParams as ConstraintLayout.LayoutParams?
                        //设置文字
                        itemView.findViewById<TextView>(R.id.contact_form_text)
                            ?.apply {
                                text = contactForm.desc
                                // This is posted because lineCount is only reliable after the text
                                // has been laid out.
                                post {
                                    adjustIconMargin(this, ss, arrow)
                                }
                            }

                        //设置点击事件
                        itemView.setOnClickListener { view ->
                            onFormClicked(contactForm, this@ContactActivityKt, itemView, view)
                        }

                        //添加到分类布局中
                        addView(
                            itemView, LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                // Every row gets 16dp above it, and only the last row also gets
                                // 16dp below. With three rows, for example, only the third has a
                                // bottom margin.
                                topMargin = 16.dpToPx()
                                bottomMargin = if (j.isLastIndex(formItems)) {
                                    16.dpToPx()
                                } else 0
                            }
                        )
                    }

            }.also { formLayout ->
                // 将分类布局添加到主布局
                getBinding().verticalFormsLayout.addView(
                    formLayout, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The first card sits flush at the top and each later card gets 16dp above
                        // it, so cards 0, 1 and 2 get 0, 16dp and 16dp.
                        topMargin = if (i == 0) 0 else 16.dpToPx()
                    }
                )
            }
        }
    }

    /**
     * 重置图标和文字的位置，避免图标位置偏移。
     */
    private fun adjustIconMargin(
        tv: TextView,
        ss: ConstraintLayout.LayoutParams?,
        imageView: ImageView?,
    ) {
        //文字达到三行及以上的时候，调整图标的位置
        if (tv.lineCount >= 3) {
            // The arrow is pinned to the parent's top with a 3dp margin, and its bottom constraint
            // is cleared so it no longer follows the bottom edge. Text with fewer lines leaves the
            // layout unchanged.
            ss?.apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                topMargin = 3.dpToPx()
            }
            // Assigning the modified params back makes the view lay itself out again with the new
            // constraints.
            imageView?.layoutParams = ss
        }
    }

    /**
     * 点击Cell的处理
     */
    private fun onFormClicked(
        contactForm: ContactForm,
        activity: ContactActivityKt,
        view: View,
        clickedView: View,
    ) {
        // The guard is created once, on the first tap, and lives in the companion, so it spans
        // every row and every instance of this screen.
        if (tracer == null) {
            tracer = ClickGuard()
        }
        // A tap that the guard judges a repeat for the same clicked view returns here, before any
        // action runs.
        if (tracer!!.isDuplicateClick(
                ClickTrace.of(
                    "com/lantavo/en/latam/ktx/ui/contact/ContactActivityKt",
                    "initView\$lambda\$13\$lambda\$12\$lambda\$10\$lambda\$8\$lambda\$7",
                    arrayOf<Any?>(clickedView)
                )
            )
        ) {
            return
        }
        // Types other than app, email and phone do nothing.
        when (contactForm.type) {
            "app" -> {
                // The fallback URL opens only when viewUrl throws. A call that returns normally
                // never opens notInstalledLink.
                runCatching {
                    IntentHelper.viewUrl(view.context, contactForm.link)
                }.onFailure {
                    //没安装app，打开备用链接
                    IntentHelper.openUrl(view.context, contactForm.notInstalledLink)
                }
            }

            "email" -> {
                // Email rows ignore link and open the feedback screen.
                IntentHelper.openActivity(activity, ContactFeedbackActivity::class.java)
            }

            "phone" -> {
                // A phone row with a null or empty link shows no dialog.
                if (!contactForm.link.isNullOrEmpty()) {
                    // The dialog's alternative option reaches loadAlternativeNumbers through
                    // onDialogClicked.
                    DialogContact.newInstance()
                        .setPhoneNumber(contactForm.link)
                        .setRequestCode(233)
                        .setOnAlternativeClickListener { view ->
                            onDialogClicked(activity, view)
                        }
                        .show(
                            activity.supportFragmentManager,
                            DialogContact::class.java.simpleName
                        )
                }
            }
        }
    }

    /**
     * 点击了Dialog的处理
     */
    private fun onDialogClicked(
        activity: ContactActivityKt,
        view: View,
    ) {
        // When called from onFormClicked, the passed activity is this same instance.
        activity.loadAlternativeNumbers()
    }

    /**
     * 加载备用号码
     */
    private fun loadAlternativeNumbers() {
        // Posts type=profile to the contactAll endpoint. A null response or null data ends the
        // call without any UI change.
        val params = RequestParams(ApiEndpoints.contactAll)
        params.putParam("type", "profile")
        HttpRequests.post(
            params,
            object : LacHttpCallback2<WorldwideEntity>(this) {
                override fun onSuccess(worldwideEntity: WorldwideEntity?) {
                    worldwideEntity?.data?.let {
                        val contacts = arrayListOf<WorldwideEntity.DataBean.DetailBean>()
                        var index = 0
                        // Flattens every group's details into one list and copies the group's
                        // title, msg and isSelect onto each entry.
                        it.forEach { dataBean ->
                            val details = dataBean.detail
                            if (!CollectionUtils.isEmpty(details)) {
                                details.forEach { detail ->
                                    detail?.title = dataBean.title
                                    contacts.add(detail)
                                    detail?.msg = dataBean.msg
                                    detail?.isSelect = dataBean.isSelect
                                    if (dataBean.isSelect) {
                                        // index ends on the last entry of the last selected group.
                                        // For example, groups with 2 and 3 details where only the
                                        // first is selected give index 1; if no group is selected,
                                        // index stays 0.
                                        index = contacts.size - 1
                                    }
                                }
                            }
                        }
                        // AlternativeNumbersActivity opens only when at least one entry was
                        // collected.
                        if (!CollectionUtils.isEmpty(contacts)) {
                            AlternativeNumbersActivity.start(
                                this@ContactActivityKt,
                                contacts,
                                index
                            )
                        }
                    }
                }
            }
        )
    }

    override fun refresh() {
        // Opens the FAQ screen instead of reloading this page.
        FaqsLauncher.start(this)
    }

    companion object Launcher {

        /**
         * Held in the companion, so every instance shares it. onFormClicked creates it on the
         * first tap.
         */
        private var tracer: ClickGuard? = null

        @JvmStatic
        fun openContactPage(context: Context?) {
            // The request result is handled by ContactInfoCallback, which decides which screen to
            // open.
            val params = RequestParams("visa/latam/contact/profile")
            HttpRequests.post(params, ContactInfoCallback(context))
        }

        private class ContactInfoCallback(private val context: Context?) :
            LacHttpCallback2<BaseResponseEntity<ContactInfoEntity>>(context) {

            override fun onSuccess(result: BaseResponseEntity<ContactInfoEntity>?) {
                result?.data?.let {
                    // Only an explicit true goes straight to the feedback screen; false or null
                    // opens this activity with the module list.
                    if (it.directToGetInTouch == true) {
                        IntentHelper.openActivity(
                            context,
                            ContactFeedbackActivity::class.java
                        )
                    } else {
                        // Stores the modules under the "contact_form" key that initViews reads.
                        // startActivity is called only when the context is non-null.
                        val intent = Intent(context, ContactActivityKt::class.java).putExtra(
                            "contact_form",
                            it.moduleList.toMutableArrayList()
                        )
                        context?.startActivity(intent)
                    }
                }
            }
        }
    }


    /**
     * Adds the section header and then a divider to the card, so both sit above the rows that
     * initViews adds afterwards.
     */
    private fun addTitleSection(layout: LinearLayout, title: String?) {

        // Inflated without attaching, so the MATCH_PARENT and WRAP_CONTENT params given to addView
        // are the ones used.
        layoutInflater.inflate(R.layout.item_contact_title, layout, false).apply {
            findViewById<TextView>(R.id.title)?.text = title
            layout.addView(
                this, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }

        //添加分割线
        View(layout.context).apply {
            setBackgroundColor(ContextCompat.getColor(this@ContactActivityKt, R.color.color_e5e7eb))
        }.also {
            // The divider is 1dp tall and spans the width minus 16dp on each side.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1.dpToPx()
            )
            params.setMargins(16.dpToPx(), 0, 16.dpToPx(), 0)
            layout.addView(it, params)
        }
    }
}
