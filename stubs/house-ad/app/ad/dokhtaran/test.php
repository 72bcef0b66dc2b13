[{"title":"بازی حجاب","url":"com.zalvoria.kids.HijabGame"}]
