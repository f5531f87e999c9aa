package instructor

import androidx.fragment.app.Fragment

/** The empty pages of the instructor's tab bar (the slots under the add button): they show nothing. */
class InstructorPlaceholderFragment : Fragment()
