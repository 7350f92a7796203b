/*
 * Shows a list of courses for the id passed in the fragment arguments, with grade and
 * course-content filters and price ordering. setArguments builds one MpCoursesPostData request,
 * and every filter or sort handler edits that same object and sends it again through the view
 * model. onViewCreated starts the option and course loads, registers observers that cache the
 * option lists and fill the adapter, and then attaches the handlers. The two dropdown dialogs read
 * the cached option lists, so they need those loads to have arrived before the user taps.
 */
package com.jalvanor.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvanor.api.home.model.DictClassifyData
import com.jalvanor.api.home.model.GradesData
import com.jalvanor.api.home.model.MpCoursesPostData
import com.jalvanor.core.ui.BaseFragment
import com.jalvanor.core.view.FollowIosToast
import com.jalvanor.home.R
import com.jalvanor.home.adapter.MpCourseAdapter
import com.jalvanor.home.dialog.CourseChoseDialog
import com.jalvanor.home.dialog.GradeChoseDialog

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 课程列表
 */
class HomeCourseWikiFragment : BaseFragment() {
    /**
     * Set by the dictClassify observer and read with !! by the grade dropdown and its confirm
     * handler, so tapping before the data arrives throws.
     */
    private var dictClassifyData: List<DictClassifyData>? = null
    private var courseData: List<GradesData>? = null
    private var strings: List<String>? = null
    private lateinit var gradeChoseDialog: GradeChoseDialog
    private lateinit var courseChoseDialog: CourseChoseDialog
    private val homeCourseWikiViewModel: HomeCourseWikiViewModel by viewModel()
    private lateinit var courseAdapter: MpCourseAdapter
    /**
     * Starts at 0 until the first price tap, then alternates between 1 and -1 and is copied into
     * the request's order.
     */
    private var priceOrder = 0
    /**
     * Created in setArguments, so the fragment must receive its arguments before setUp reads this
     * lateinit field.
     */
    private lateinit var mpCoursesPostData: MpCoursesPostData
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_course_wiki_fragment, container, false)
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        val id = args?.getString("id").toString()
        // Later filter changes edit this single object, so grade, course-content and order choices
        // build on each other across requests.
        mpCoursesPostData = MpCoursesPostData(emptyList(), id, emptyList(), 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUp must run first because it creates the dialogs and adapter that the observers and
        // listeners use as lateinit fields.
        setUp()
        setUpData()
        setListener()
    }

    private fun setListener() {
        requireView().findViewById<LinearLayout>(R.id.ll_grade).setOnClickListener {
            gradeChoseDialog.setDictClassifyData(dictClassifyData!!)
            gradeChoseDialog.showAsDropDown(
                requireView().findViewById<LinearLayout>(
                    R.id.ll_chose
                ), 0, 0
            )
        }
        requireView().findViewById<LinearLayout>(R.id.ll_course_model)
            .setOnClickListener {
                courseChoseDialog.setDictClassifyData(courseData!!)
                courseChoseDialog.showAsDropDown(
                    requireView().findViewById<LinearLayout>(
                        R.id.ll_chose
                    ), 0, 0
                )
            }
        gradeChoseDialog.setOnItemClick(object : GradeChoseDialog.OnItemClick {
            // Reset has no effect on the request here; only confirm sends a new query.
            override fun onReset() {

            }

            override fun onConfirm() {
                val gradeList = arrayListOf<Int>()
                // Gathers the values of the selected grades across all groups, so selected values
                // "3" and "5" give [3, 5]. With nothing selected, an empty list is sent.
                for (data in dictClassifyData!!) {
                    for (classify in data.grades) {
                        if (classify.selected) {
                            gradeList.add(classify.value.toInt())
                        }
                    }
                }
                mpCoursesPostData.gradeList = gradeList
                homeCourseWikiViewModel.getMpCourses(mpCoursesPostData)
                gradeChoseDialog.dismiss()
            }
        })
        courseChoseDialog.setOnItemClick(object : CourseChoseDialog.OnItemClick {
            override fun onConfirm() {
                val list = arrayListOf<String>()
                // Collects the ids of the selected course-content entries; the result replaces the
                // previous list.
                for (data in courseData!!) {
                    if (data.selected) {
                        list.add(data.id)
                    }
                }
                mpCoursesPostData.courseContentList = list
                homeCourseWikiViewModel.getMpCourses(mpCoursesPostData)
                courseChoseDialog.dismiss()
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_price).setOnClickListener {
            // Only a current value of 1 leads to -1; from 0 or -1 it becomes 1. Taps therefore go
            // 0 → 1 → -1 → 1, and the two arrow icons are swapped to show the direction.
            if (priceOrder != 0 && priceOrder != -1) {
                priceOrder = -1
                requireView().findViewById<ImageView>(R.id.img_up_to_down)
                    .setImageResource(R.mipmap.home_uptodown)
                requireView().findViewById<ImageView>(R.id.img_down_to_up)
                    .setImageResource(R.mipmap.home_down)
            } else {
                priceOrder = 1
                requireView().findViewById<ImageView>(R.id.img_up_to_down)
                    .setImageResource(R.mipmap.home_up)
                requireView().findViewById<ImageView>(R.id.img_down_to_up)
                    .setImageResource(R.mipmap.home_downtoup)
            }
            mpCoursesPostData.order = priceOrder
            homeCourseWikiViewModel.getMpCourses(mpCoursesPostData)
        }
    }

    private fun setUpData() {
        homeCourseWikiViewModel.mpCourses.observe(viewLifecycleOwner){
            // An empty adapter is appended to and a non-empty one is replaced, so each refetch
            // shows the full new result. An empty result leaves the count at 0, and the next one
            // is appended.
            if(courseAdapter.itemCount == 0){
                courseAdapter.addListAtEnd(it)
            }else{
                courseAdapter.replaceList(it)
            }
        }
        homeCourseWikiViewModel.dictClassify.observe(viewLifecycleOwner) {
            dictClassifyData = it
        }
        homeCourseWikiViewModel.courseModelData.observe(viewLifecycleOwner) {
            courseData = it
        }
        homeCourseWikiViewModel.dataLoading.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        homeCourseWikiViewModel.error.observe(viewLifecycleOwner) {
            FollowIosToast.myToast(context, it)
        }
    }

    private fun setUp() {
        homeCourseWikiViewModel.getDictClassify()
        homeCourseWikiViewModel.getCourseModel()
        // context!! assumes the fragment is attached, which holds inside onViewCreated.
        gradeChoseDialog = GradeChoseDialog(context!!)
        courseChoseDialog = CourseChoseDialog(context!!)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rc_course).layoutManager =
            linearLayoutManager
        courseAdapter = MpCourseAdapter(context!!)
        requireView().findViewById<RecyclerView>(R.id.rc_course).adapter = courseAdapter
        // The first course query uses the unfiltered request from setArguments and starts after
        // the two option loads above.
        homeCourseWikiViewModel.getMpCourses(mpCoursesPostData)
    }
}
