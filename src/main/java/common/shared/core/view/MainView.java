/*
 * Callbacks the home presenter uses to show each loaded result. Only the showFloatImage payload is
 * checked for null before the call.
 */
package common.shared.core.view;

import com.jn.sxg.model.Category;
import com.jn.sxg.model.DescInfo;
import com.jn.sxg.model.HomeTopInfo;
import com.jn.sxg.model.MaxCategory;
import com.jn.sxg.model.SignInfo;

import java.util.List;

public interface MainView {
    void showCategories(List<MaxCategory> categories);

    void showHotWords(DescInfo descInfo);

    void showFloatImage(Category category);

    void showSignReward(SignInfo signInfo);

    void showTopInfo(HomeTopInfo topInfo);
}
