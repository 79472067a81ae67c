package delegate

import java.io.Serializable

/**
 * The options one kind of book player needs (PlayerParamsBean.delegateOption): JoJoPicDelegateOption,
 * JoJoDelegateOption or EllaParamsBean, told apart by their class.
 */
interface PicDelegateOption : Serializable
