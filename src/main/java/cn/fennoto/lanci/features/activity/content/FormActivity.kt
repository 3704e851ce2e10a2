/*
 * Shows a form for joining an activity: it loads the activity's detail by the id passed in the
 * intent, puts its first image in the banner, and posts the typed name, phone and address.
 * onCreate sets the layout and toolbar, then calls initEvent, which wires the submit button and
 * then starts request. Each network call shows the Loading dialog, delivers results on the main
 * thread, and dismisses the dialog on completion or error. Both calls assign the inherited
 * mSubscription, so it holds whichever call started last.
 */
package cn.fennoto.lanci.features.activity.content

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import cn.fennoto.lanci.R
import cn.fennoto.lanci.common.Base
import cn.fennoto.lanci.common.BaseActivity
import cn.fennoto.lanci.common.Info
import cn.fennoto.lanci.common.Loading
import cn.fennoto.lanci.common.ToolbarHelper
import cn.fennoto.lanci.module.ActivityDetail
import cn.fennoto.lanci.network.Api
import cn.fennoto.lanci.utils.L
import cn.fennoto.lanci.utils.T

import com.squareup.picasso.Picasso

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class FormActivity : BaseActivity() {
    // UI
    val banner by lazy { findViewById(R.id.banner) as ImageView }
    val name by lazy { findViewById(R.id.name) as EditText }
    val phone by lazy { findViewById(R.id.phone) as EditText }
    val address by lazy { findViewById(R.id.address) as EditText }
    val submit by lazy { findViewById(R.id.submit) as Button }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form)
        ToolbarHelper.setup(this, "活动详情", R.mipmap.toolbar_exit, View.OnClickListener { onBackPressed() })
        initEvent()
    }

    fun EditText.getContent() = this.text.toString()
    /**
     * Only a literal empty string counts as empty, so a field holding just spaces passes
     * validation.
     */
    fun EditText.isEmpty() = this.text.toString() == ""

    override fun initEvent() {
        submit.setOnClickListener {
            // Fields are checked in order, and only the first empty one gets a toast, so nothing
            // is sent until all three hold text.
            if (name.isEmpty()) {
                T.showShort(this, "姓名不能为空")
            } else if (phone.isEmpty()) {
                T.showShort(this, "电话不能为空")
            } else if (address.isEmpty()) {
                T.showShort(this, "地址不能为空")
            } else {
                L.e(name.getContent())
                Loading.show(this, "请稍等...")
                // The last argument comes from Info.getId(this), not from the intent extra that
                // request reads.
                mSubscription = Api.get().applyJoinActivity(name.getContent(), phone.getContent(), address.getContent(), Info.getId(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Subscriber<Base>() {
                            override fun onCompleted() {
                                Loading.dismiss()
                            }

                            override fun onError(e: Throwable?) {
                                Loading.dismiss()
                                T.showShort(this@FormActivity, e?.message)
                            }

                            override fun onNext(b: Base?) {
                                // The server's returnInfo is shown as is, whatever the outcome it
                                // reports.
                                T.showShort(this@FormActivity, b?.returnInfo)
                            }
                        })
            }
        }
        // The detail load runs once per onCreate, after the click listener is set.
        request()
    }

    fun request() {
        Loading.show(this, "请稍等...")
        // Callers must put the activity id under ID.
        val id = intent.getStringExtra(ID)
        mSubscription = Api.get().getActivityInfoDetail(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<ActivityDetail>() {
                    override fun onCompleted() {
                        Loading.dismiss()
                    }

                    override fun onError(e: Throwable?) {
                        Loading.dismiss()
                        T.showShort(this@FormActivity, e?.message)
                    }

                    override fun onNext(detail: ActivityDetail?) {
                        // The !! throws if the detail is null.
                        this@FormActivity.setData(detail!!.content)
                    }
                })

    }

    fun setData(entity: ActivityDetail.ContentEntity) {
        // Only the first image is used, and an empty imageUrl list throws
        // IndexOutOfBoundsException.
        Picasso.with(this).load(entity.imageUrl[0].url).into(banner)
    }

    companion object {
        /**
         * Intent extra key under which callers pass the activity id as a String.
         */
        const val ID = "id"
    }
}
