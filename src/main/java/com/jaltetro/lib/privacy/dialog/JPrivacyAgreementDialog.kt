/*
 * Shows a privacy agreement as a non-cancelable DialogFragment with a title, a description, an
 * agreement list, and agree and disagree buttons. The caller must call setPrivacyAgreementParams
 * and setPrivacyAgreementUrl before the fragment is created, because onCreate, onCreateView and
 * onViewCreated read those lateinit fields. After a state restore, onCreate fetches them again
 * from JPrivacyAgreement. The params' UI config supplies the style, layout and view ids, while the
 * theme's PrivacyAgreement attributes supply the panel size, title weight and link colors. Clicks,
 * show and dismiss are reported to the optional EventListener.
 */
package com.jaltetro.lib.privacy.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jaltetro.lib.privacy.JPrivacyAgreement
import com.jaltetro.lib.privacy.R
import com.jaltetro.lib.privacy.build.AgreementContent
import com.jaltetro.lib.privacy.build.AgreementEventListener
import com.jaltetro.lib.privacy.build.EventListener
import com.jaltetro.lib.privacy.build.PrivacyAgreeDelegate
import com.jaltetro.lib.privacy.build.PrivacyAgreeManager
import com.jaltetro.lib.privacy.build.PrivacyAgreementParams
import com.jaltetro.lib.privacy.build.PrivacyAgreementUrl
import com.jaltetro.lib.privacy.extension.toSpannableStringBuilder
import com.jaltetro.lib.privacy.net.PrivacyAgreementUpdate
import logging.Logger2

class JPrivacyAgreementDialog : DialogFragment() {

    // UI
    private var mTitleView: TextView? = null
    private var mAgreementDescView: TextView? = null
    private var mAgreementListView: TextView? = null
    private var mAgreeButtonView: View? = null
    private var mDisagreeButtonView: View? = null

    // Params
    private var mAgreementDescLinkColor: Int = 0
    /**
     * Like the description color above, this is set by initUiByStyle and passed into the spans
     * built by renderUiByDataProvider; it stays 0 if initUiByStyle did nothing.
     */
    private var mAgreementListLinkColor: Int = 0

    // Listener
    private var mEventListener: AgreementEventListener? = null // setPrivacyAgreementParams
    /**
     * Set only through setUiEventListener; onCreate does not restore it, so a recreated dialog
     * reports nothing until it is set again.
     */
    private var mUiEventListener: EventListener? = null

    // Arguments
    private lateinit var params: PrivacyAgreementParams // setPrivacyAgreementParams
    private lateinit var mPrivacyAgreementUrl: PrivacyAgreementUrl // setPrivacyAgreementUrl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The framework rebuilds a restored fragment without calling the setters, so params and
        // the URL are refilled here; without this, reading params below would throw.
        if (savedInstanceState != null) {
            setPrivacyAgreementParams(JPrivacyAgreement.getParams())
            setPrivacyAgreementUrl(JPrivacyAgreement.privacyAgreementUrl)
        }

        setStyle(
            STYLE_NO_TITLE,
            params.agreementConfig.uiMetaData.agreementUiConfig.getStyle()
        )
        // Back presses and outside touches cannot close the dialog, so only the two buttons
        // dismiss it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            params.agreementConfig.uiMetaData.agreementUiConfig.getLayoutId(),
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val uiConfig = params.agreementConfig.uiMetaData.agreementUiConfig
        mTitleView = view.findViewById(uiConfig.getAgreementTitleId())
        mAgreementDescView = view.findViewById(uiConfig.getAgreementDescId())
        mAgreementListView = view.findViewById(uiConfig.getAgreementListId())
        mAgreeButtonView = view.findViewById(uiConfig.getAgreeButtonId())
        mDisagreeButtonView = view.findViewById(uiConfig.getDisagreeButtonId())

        // LinkMovementMethod lets the clickable spans set in renderUiByDataProvider react to taps,
        // and the transparent highlight hides the pressed-link background.
        mAgreementDescView?.run {
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
        mAgreementListView?.run {
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        // The order matters: initUiByStyle must set the link colors before renderUiByDataProvider
        // builds spans with them.
        initUiByStyle()
        renderUiByDataProvider()

        // The agreement event listener gets the root view after the texts are filled in.
        mEventListener?.onViewCreate(view)

        // Agree records consent through PrivacyAgreeDelegate before it notifies the listener and
        // dismisses; disagree only notifies and dismisses.
        mAgreeButtonView?.setOnClickListener {
            PrivacyAgreeDelegate.setAgree()
            mUiEventListener?.onAgreeClick()
            dismiss()
        }
        mDisagreeButtonView?.setOnClickListener {
            mUiEventListener?.onDisagreeClick()
            dismiss()
        }
    }

    /**
     * Reached after either button, since both call dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mUiEventListener?.onProviderAgreementDismiss()
    }

    /**
     * The agreement event listener is taken from the same config, so mEventListener always follows
     * the current params.
     */
    fun setPrivacyAgreementParams(params: PrivacyAgreementParams) {
        this.params = params
        mEventListener = params.agreementConfig.agreementEventListener
    }

    fun setPrivacyAgreementUrl(privacyAgreementUrl: PrivacyAgreementUrl) {
        mPrivacyAgreementUrl = privacyAgreementUrl
    }

    fun setUiEventListener(uiEventListener: EventListener?) {
        mUiEventListener = uiEventListener
    }

    /**
     * Reads the PrivacyAgreement attributes from the dialog context's theme. An unset width
     * becomes 0, and an unset height becomes WRAP_CONTENT. If the dialog or its context is null,
     * nothing happens.
     */
    private fun initUiByStyle() {
        @Suppress("LocalVariableName")
        dialog?.context?.apply {
            val a = obtainStyledAttributes(R.styleable.PrivacyAgreement)
            val agreementPanelWidth =
                a.getLayoutDimension(
                    R.styleable.PrivacyAgreement_agreementPanelWidth,
                    0
                )
            val agreementPanelHeight = a.getLayoutDimension(
                R.styleable.PrivacyAgreement_agreementPanelHeight,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            val mAgreementTitleBold =
                a.getBoolean(R.styleable.PrivacyAgreement_agreementTitleBold, false)
            mAgreementDescLinkColor = a.getColor(
                R.styleable.PrivacyAgreement_agreementDescLinkColor,
                getColor(R.color.privacy_agreement_desc_link_color)
            )
            mAgreementListLinkColor = a.getColor(
                R.styleable.PrivacyAgreement_agreementListLinkColor,
                getColor(R.color.privacy_agreement_list_link_color)
            )
            // The values are already copied out, so the TypedArray can be released before the
            // window and title are changed.
            a.recycle()
            dialog?.window?.setLayout(agreementPanelWidth, agreementPanelHeight)
            mTitleView?.typeface = if (mAgreementTitleBold) {
                Typeface.DEFAULT_BOLD
            } else {
                Typeface.DEFAULT
            }
        }
    }

    private fun renderUiByDataProvider() {
        val uiMetaData = params.agreementConfig.uiMetaData
        // Skips all text when the fragment has no context. The update title appears only if the
        // user has agreed and an update exists; not agreed, or agreed with no update, gives the
        // normal title.
        context?.let { _ ->
            mTitleView?.text =
                if (PrivacyAgreeManager.isAgree() &&
                    PrivacyAgreementUpdate.hasUpdate()
                ) {
                    uiMetaData.agreementUpdateTitle
                } else {
                    uiMetaData.agreementTitle
                }

            // Both text views share the items option, but each has its own text and link color;
            // the event listener and URL go into the clickable spans.
            mAgreementDescView?.run {
                text = AgreementContent(
                        uiMetaData.agreementDesc,
                        uiMetaData.agreementItemsOption
                    ).toSpannableStringBuilder(
                    mAgreementDescLinkColor, mEventListener, mPrivacyAgreementUrl
                )
            }
            mAgreementListView?.run {
                text = AgreementContent(
                        uiMetaData.agreementListDesc,
                        uiMetaData.agreementItemsOption
                    ).toSpannableStringBuilder(
                    mAgreementListLinkColor, mEventListener, mPrivacyAgreementUrl
                )
            }
        }
    }

    /**
     * Adds the dialog only when no fragment with this tag exists and this instance isn't added;
     * otherwise it only logs. Once state is saved, super.show would throw on commit, so a manual
     * add with commitAllowingStateLoss is used instead.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Skip when this dialog is already added to the manager
        if (manager.findFragmentByTag(tag) == null && !isAdded) {
            if (!manager.isDestroyed) {
                try {
                    if (!manager.isStateSaved) {
                        super.show(manager, tag)
                    } else {
                        manager.beginTransaction().apply {
                            add(this@JPrivacyAgreementDialog, tag)
                            commitAllowingStateLoss()
                        }
                    }
                } catch (e: Exception) {
                    Logger2.logException(e)
                }
                // Called after either commit path, including when the transaction threw and the
                // exception was only logged.
                mUiEventListener?.onProviderAgreementShow()
            } else {
                Logger2.log("privacy agreement dialog fragment not show in destroyed")
            }
        } else {
            Logger2.i("privacy agreement dialog fragment 已经被add")
        }
    }
}
