<?xml version="1.0" encoding="UTF-8"?>
<request>
<gamedata game="penguin_gold_jp"><amount-list><amount step="1">1234500</amount></amount-list></gamedata>
</request>
